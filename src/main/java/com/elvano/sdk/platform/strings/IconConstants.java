/*
 * Builds asset path strings for the SDK's icons, each formed by joining the private folder prefix
 * with a bare name that carries no file extension. All of them are compile-time constants, so the
 * joined text is copied into every caller, and a change here reaches callers only once they are
 * recompiled. Most constants repeat their value in upper case. Some, such as BRAND_LOGO, FLOAT_EYE
 * and the IC_ entries, map to a different stored name, so match files by the value rather than by
 * the constant name.
 */
package com.elvano.sdk.platform.strings;


public class IconConstants {

    /**
     * Ends with a slash so that plain concatenation yields folder/name; without it the folder and
     * file names would run together.
     */
    private static final String ICON_DIR = "yzsdk_icon/";
    public static final String PW = ICON_DIR + "pw";
    public static final String REG = ICON_DIR + "reg";
    public static final String CBOX_CHECKED = ICON_DIR + "cbox_checked";
    public static final String CBOX_UNCHECKED = ICON_DIR + "cbox_unchecked";
    public static final String CLEAR = ICON_DIR + "clear";
    public static final String LOADING = ICON_DIR + "loading";
    public static final String GUEST = ICON_DIR + "guest";
    public static final String LOGO = ICON_DIR + "logo";
    public static final String MOBILE = ICON_DIR + "mobile";
    public static final String QQ = ICON_DIR + "qq";
    public static final String WX = ICON_DIR + "wx";
    public static final String TAP = ICON_DIR + "tap";
    public static final String WECHAT = ICON_DIR + "wechat";
    public static final String CHANGE_ICON_LOGO = ICON_DIR + "change_icon_logo";
    /**
     * Resolves to the short name yz, not to anything spelled like the constant.
     */
    public static final String BRAND_LOGO = ICON_DIR + "yz";
    public static final String BACK = ICON_DIR + "back";
    public static final String CLOSE = ICON_DIR + "close";
    public static final String ARROW_UP = ICON_DIR + "arrow_up";
    public static final String ARROW_DOWN = ICON_DIR + "arrow_down";
    public static final String TRIGON = ICON_DIR + "trigon";
    public static final String HEAD = ICON_DIR + "head";
    public static final String HIDE = ICON_DIR + "hide";
    public static final String SHOW = ICON_DIR + "show";
    public static final String LOCK = ICON_DIR + "lock";
    public static final String SMS = ICON_DIR + "sms";
    public static final String TITLE_LOGO = ICON_DIR + "title_logo";
    /**
     * The stored name starts with a capital I, unlike the rest, so the value must match the
     * asset's name letter for letter, including case.
     */
    public static final String INTERCEPT_TITLE_LOGO = ICON_DIR + "Intercept_title_logo";
    public static final String LOGIN_GUEST = ICON_DIR + "login_guest";
    public static final String LOGIN_MOBILE = ICON_DIR + "login_mobile";
    public static final String LOGIN_LOGO = ICON_DIR + "login_logo";
    public static final String LOGIN_QQ = ICON_DIR + "login_qq";
    public static final String LOGIN_WX = ICON_DIR + "login_wx";
    public static final String PHONE = ICON_DIR + "phone";
    /**
     * Loading frames are numbered 10 to 16 and 21 to 24, with no constants for 17 to 20, so code
     * that steps through frames by number must skip that gap.
     */
    public static final String LOADING10 = ICON_DIR + "loading10";
    public static final String LOADING11 = ICON_DIR + "loading11";
    public static final String LOADING12 = ICON_DIR + "loading12";
    public static final String LOADING13 = ICON_DIR + "loading13";
    public static final String LOADING14 = ICON_DIR + "loading14";
    public static final String LOADING15 = ICON_DIR + "loading15";
    public static final String LOADING16 = ICON_DIR + "loading16";
    public static final String LOADING21 = ICON_DIR + "loading21";
    public static final String LOADING22 = ICON_DIR + "loading22";
    public static final String LOADING23 = ICON_DIR + "loading23";
    public static final String LOADING24 = ICON_DIR + "loading24";
    public static final String PLAY = ICON_DIR + "play";
    public static final String PLAYING = ICON_DIR + "playing";
    public static final String PLAYING1 = ICON_DIR + "playing1";
    public static final String PLAYING2 = ICON_DIR + "playing2";
    public static final String IC_QUEUE_LOADING = ICON_DIR + "ic_queue_loading";

    public static final String BUBBLE_AUDIO = ICON_DIR + "bubble_audio";
    public static final String BUBBLE_PRESSED = ICON_DIR + "bubble_pressed";
    public static final String BUBBLE_GRAY = ICON_DIR + "bubble_gray";
    public static final String BUBBLE_SUTRANS = ICON_DIR + "bubble_sutrans";
    public static final String BUBBLE_TRANS = ICON_DIR + "bubble_trans";
    public static final String BUBBLE_WHITE = ICON_DIR + "bubble_white";
    public static final String PERCH_IMAGE = ICON_DIR + "perch_image";
    public static final String PERCH_SQUARE = ICON_DIR + "perch_square";
    public static final String PERCH_VIDEO = ICON_DIR + "perch_video";
    public static final String WEB_ERROR = ICON_DIR + "web_error";
    public static final String WEB_BACK = ICON_DIR + "web_back";
    public static final String WEB_CLOSE = ICON_DIR + "web_close";
    public static final String WEB_DOLLAR = ICON_DIR + "web_dollar";
    public static final String WEB_MORE = ICON_DIR + "web_more";
    public static final String WEB_SHARE = ICON_DIR + "web_share";

    /**
     * A folder path ending in a slash, unlike the other constants, which name single files; a file
     * name has to be appended to it.
     */
    public static final String HIDE_IMAGE_DIR = ICON_DIR + "hide_image/";
    public static final String TOOLBAR_ITEM_DEFAULT = ICON_DIR + "toolbar_item_default";
    public static final String TOOLBAR_PRESSED = ICON_DIR + "toolbar_pressed";
    public static final String TOOLBAR_SPLIT_LINE = ICON_DIR + "toolbar_split_line";
    /**
     * The value carries a yzsdk_ prefix that the constant name leaves off.
     */
    public static final String FLOAT_EYE = ICON_DIR + "yzsdk_float_eye";
    public static final String FLOAT_SHADOW = ICON_DIR + "yzsdk_float_shadow";
    public static final String TOPBTN = ICON_DIR + "topbtn";
    public static final String HIDE_ENSURE = ICON_DIR + "hide_ensure";
    /**
     * These four spell out the hide_image/ segment as text instead of building on HIDE_IMAGE_DIR,
     * so renaming that folder means editing both places. Their frame numbers 01, 09, 17 and 25
     * step by eight.
     */
    public static final String FLOAT_SHAKE_01 = ICON_DIR + "hide_image/yzsdk_float_shake_01";
    public static final String FLOAT_SHAKE_09 = ICON_DIR + "hide_image/yzsdk_float_shake_09";
    public static final String FLOAT_SHAKE_17 = ICON_DIR + "hide_image/yzsdk_float_shake_17";
    public static final String FLOAT_SHAKE_25 = ICON_DIR + "hide_image/yzsdk_float_shake_25";

    /**
     * The stored names add a yz_ prefix that the constant names drop.
     */
    public static final String IC_TO_LEFT = ICON_DIR + "yz_ic_to_left";
    public static final String IC_TO_RIGHT = ICON_DIR + "yz_ic_to_right";
    public static final String FACE_VERIFY_TITLE_LOGO = ICON_DIR + "face_verify_title_logo";

    public static final String ICON_TITLE_QUESTION = ICON_DIR + "yz_icon_title_question";

    public static final String ACCOUNT_DELETE_TITLE_LOGO = ICON_DIR + "account_delete_title_logo";
    public static final String ACCOUNT_DELETE_CLOSE = ICON_DIR + "account_delete_close";
    public static final String PERSONAL_CENTER_CLOSE_BTN = ICON_DIR + "personal_center_close_btn";
    public static final String PERSONAL_CENTER_ACCOUNT_ICON = ICON_DIR + "personal_center_account_icon";
    public static final String PERSONAL_CENTER_ACCOUNT_BIND = ICON_DIR + "personal_center_account_bind";
    public static final String PERSONAL_CENTER_REAL_NAME = ICON_DIR + "personal_center_real_name";
    public static final String PERSONAL_CENTER_PRIVACY = ICON_DIR + "personal_center_privacy";
    public static final String PERSONAL_CENTER_CUSTOM_SERVICE = ICON_DIR + "personal_center_custom_service";
    public static final String PERSONAL_CENTER_RIGHT_ARROW = ICON_DIR + "personal_center_right_arrow";
    public static final String PERSONAL_CENTER_COPY_BTN = ICON_DIR + "personal_center_copy_btn";
}
