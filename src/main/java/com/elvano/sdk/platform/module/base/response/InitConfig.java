package com.elvano.sdk.platform.module.base.response;

/**
 * One entry of the server config: a key with its value (a URL, a switch "0"/"1" or JSON text),
 * plus, for entries shown in the toolbar and user-centre menus, the name, icon, sort order and
 * category ("menu").
 */
public class InitConfig implements Comparable<InitConfig> {

    private static final String MENU = "menu";

    private String key;

    private String value;

    private String desc;

    private String name;

    private String iconUrl;

    private String orientation;

    private int sort;

    private String category;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The screen orientation for the page this entry opens, as a number; empty for the game's own.
     */
    public String getOrientation() {
        return orientation;
    }

    public int getSort() {
        return sort;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isMenu() {
        return MENU.equals(category);
    }

    /**
     * The floating-ball entry; its value "1" hides the ball.
     */
    public boolean floatClosed() {
        return ConfigResponse.FLOAT_CLOSE.equals(key);
    }

    /**
     * The switches below (authenticate, limitPurchase, adAuthenticateV2) hold "1" while their
     * check is on; only "0" lets a payment pass without it.
     */
    public boolean isReal() {
        return "0".equals(value);
    }

    public boolean isChare() {
        return "0".equals(value);
    }

    public boolean adAuthenticate() {
        return "0".equals(value);
    }

    public boolean isLoginItem() {
        return ConfigResponse.LOGIN.equals(key);
    }

    public boolean isAccountProtect() {
        return ConfigResponse.ACCOUNT_PROTECT.equals(key);
    }

    public boolean isNoticeItem() {
        return ConfigResponse.NOTICE.equals(key);
    }

    public boolean isRealNameItem() {
        return ConfigResponse.REAL_NAME_FLOAT.equals(key);
    }

    public boolean isUserPrivacy() {
        return "userPrivacyUrl".equals(key);
    }

    public boolean isTapitk() {
        return "tapitk".equals(key);
    }

    public boolean isUlinkMenu() {
        return ConfigResponse.YMHY.equals(key);
    }

    public boolean isServiceItem() {
        return "serviceSdkUrl".equals(key);
    }

    public boolean isSupportItem() {
        return ConfigResponse.SUPPORT.equals(key);
    }

    /**
     * Ascending sort order.
     */
    @Override
    public int compareTo(InitConfig other) {
        return sort - other.sort;
    }
}
