package com.elvano.sdk.platform.module.base;

/**
 * What the server knows of an account or phone number: whether it exists and is bound to a phone,
 * its type (0 = unregistered phone), its real-name data and flags, and the SMS session id.
 */
public class AccountStatus {

    private boolean exist;

    private boolean bind;

    private String mobile;

    private int type;

    private String sessionId;

    private boolean real;

    private boolean chare;

    private boolean adDevice;

    private String realName;

    private String card;

    private int idType;

    public boolean isExist() {
        return exist;
    }

    public boolean hasBind() {
        return bind;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isReal() {
        return real;
    }

    public boolean isChare() {
        return chare;
    }

    public boolean isAdDevice() {
        return adDevice;
    }

    public String getRealName() {
        return realName;
    }

    public String getCard() {
        return card;
    }

    public int getIdType() {
        return idType;
    }
}
