/*
 * Builds the SDK's endpoint addresses from a few origins. Most are string constants joined at
 * compile time, while ENV_SUFFIX and the FCM addresses call EnvUtils.getRequestEnv() and are
 * computed once, when the class is first initialized. Fields computed that way hold whatever
 * environment was in effect at that moment, and later changes to it do not reach them.
 */
package com.elvano.sdk.platform.strings;

import com.elvano.sdk.platform.common.util.EnvUtils;

public final class UrlConstants {

    public static final String HOST = "sdk.gameplatform.example";
    public static final String HOST_V3 = "sdkv3.gameplatform.example";
    /**
     * Empty only when getRequestEnv() returns exactly the empty string; a null or any other value
     * yields _qa, since equals on a literal returns false for null.
     */
    public static final String ENV_SUFFIX = "".equals(EnvUtils.getRequestEnv()) ? "" : "_qa";
    private static final String SDK_ORIGIN = "https://" + HOST;
    public static final String sendCodeUrl = SDK_ORIGIN + "/V4s/sendCode";
    private static final String FACE_BASE_URL = "https://face.gameplatform.example/sdk/";
    private static final String GIFT_CODE_BASE_URL = "https://giftcode.gameplatform.example/";

    private static final String API_BASE_URL = SDK_ORIGIN + "/V4s/";

    public static final String ABNORMAL_LOGIN_URL = "https://home.gameplatform.example/api/abnormal-login";

    public static final String HTTPS_PREFIX = "https://";
    /**
     * SDK_BASE_URL is the origin with a trailing slash and serves the sdk/open and
     * api/article/list paths; API_BASE_URL adds the /V4s/ segment that most endpoints below sit
     * under.
     */
    public static final String SDK_BASE_URL = SDK_ORIGIN + "/";
    public static final String QR_AUTH_URL = SDK_ORIGIN + "/qr/auth";
    public static final String QR_DATA_URL = SDK_ORIGIN + "/qr/data";
    public static final String QR_CHECK_PAY_URL = SDK_ORIGIN + "/qr/CheckPay";
    public static final String WEIXIN_CHECK_ORDER_URL = SDK_ORIGIN + "/pay/weixin/checkOrder";
    /**
     * Built from HOST without HTTPS_PREFIX, so this value starts at the host name and carries no
     * scheme.
     */
    public static final String ALIPAY_NOTIFY_URL = HOST + "/pay/alipaySecurity/notify";
    public static final String BIND_MOBILE_URL = API_BASE_URL + "bindMobile";
    public static final String CHANGE_MOBILE_URL = API_BASE_URL + "changeMobile";
    public static final String CHECK_ACCOUNT_URL = API_BASE_URL + "checkAccount";
    public static final String CHECK_CODE_URL = API_BASE_URL + "checkCode";
    /**
     * Identical text to CHECK_CODE_URL.
     */
    public static final String CHECK_CODE_URL_2 = API_BASE_URL + "checkCode";
    public static final String GET_MOBILE_USER_URL = API_BASE_URL + "getMobileUser";
    public static final String T_LOGIN_URL = API_BASE_URL + "tLogin";
    public static final String CONFIG_URL = API_BASE_URL + "config";
    public static final String LOGIN_URL = API_BASE_URL + "login";
    public static final String LOGOUT_URL = API_BASE_URL + "logout";
    public static final String REFRESH_CAPTCHA_URL = API_BASE_URL + "refreshCaptcha";
    public static final String REGISTER_URL = API_BASE_URL + "register";
    public static final String SET_NEW_PASSWORD_URL = API_BASE_URL + "setNewPassword";
    public static final String SHOW_CAPTCHA_URL = API_BASE_URL + "showCaptcha";
    public static final String VERIFY_URL = API_BASE_URL + "verify";
    public static final String VERIFY_BY_SMS_URL = API_BASE_URL + "verifyBySms";
    public static final String GET_USER_TYPE_BY_MOBILE_URL = API_BASE_URL + "getUserTypeByMobile";
    public static final String LOGIN_MOB_URL = API_BASE_URL + "loginMob";
    public static final String MESSAGE_URL = API_BASE_URL + "message";
    public static final String CHANGE_ACCOUNT_URL = API_BASE_URL + "changeAccount";
    public static final String GENERATE_AUTH_TOKEN_URL = API_BASE_URL + "generateAuthToken";
    public static final String ACTIVE_USER_URL = API_BASE_URL + "ActiveUser";
    public static final String OTHER_REGISTER_URL = API_BASE_URL + "otherRegister";
    public static final String SDK_OPEN_URL = SDK_BASE_URL + "sdk/open";
    public static final String ARTICLE_LIST_URL = SDK_BASE_URL + "api/article/list";
    public static final String CHK_REAL_NAME_URL = API_BASE_URL + "chkRealName";
    public static final String CHK_AD_USER_URL = API_BASE_URL + "chkAdUser";
    public static final String SET_REAL_NAME_URL = API_BASE_URL + "setRealName";
    /**
     * The environment text is placed directly in front of the host name with no separator added,
     * and a null result would be joined as the text null.
     */
    public static final String FCM_BASE_URL = "https://" + EnvUtils.getRequestEnv() + "fcm.gameplatform.example/";
    public static final String FCM_V2_BASE_URL = "https://" + EnvUtils.getRequestEnv() + "fcmv2.gameplatform.example/";
    /**
     * These two read FCM_BASE_URL, which is not a compile-time constant, so they must stay below
     * it. If moved above it, the plain reference is rejected by the compiler, and a
     * class-qualified reference would read null and start with the text null.
     */
    public static final String PAYMENT_INFO_URL = FCM_BASE_URL + "payment/get/info";
    public static final String FCM_INFO_URL = FCM_BASE_URL + "fcm/v2/get/info";

    public static final String FACE_VALIDATE_URL = FACE_BASE_URL + "face_validate";
    public static final String FACE_REPORT_URL = FACE_BASE_URL + "face_report";

    public static final String ACCOUNT_RESTORE_URL = API_BASE_URL + "accountRestore";

    public static final String ACTIVATION_CHECK_URL = GIFT_CODE_BASE_URL + "api/activation/check";
    public static final String ACTIVATION_USE_URL = GIFT_CODE_BASE_URL + "api/activation/use";

}
