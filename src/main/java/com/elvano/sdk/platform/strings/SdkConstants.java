/*
 * Collects the string and number constants the SDK shares: class-name strings for its screens,
 * keys for stored values and request parameters, event names, error names and a few literal
 * numbers. None of them holds logic. Every field is a static final constant, so its value is
 * inlined into callers at compile time, and editing one takes effect only in code compiled against
 * the new value. Several distinct names share one value, while several similar names hold
 * different text, so pick constants by their value when matching data written elsewhere.
 */
package com.elvano.sdk.platform.strings;


public final class SdkConstants {

    public static final String VERSION_NAME = "5.9.2";
    public static final String DB_NAME = "yzsdk.db";
    public static final String YZ_SDK_NORMAL = "yz_sdk_normal";
    public static final String YZ_SDK_IMPORTANT = "yz_sdk_important";

    /**
     * Holds only the extension text without a dot; PLUGIN_APK_NAME further down spells out its own
     * .apk rather than using this constant.
     */
    public static final String APK = "apk";

    /**
     * yz_sdk_config here and yzsdk_config in YZSDK_CONFIG further down differ by an underscore, so
     * they name two separate things and can't be swapped.
     */
    public static final String YZ_SDK_CONFIG = "yz_sdk_config";


    /**
     * Each MODEL_ value spells a fully qualified class name as a plain string. Moving or renaming
     * that class does not update the string and the compiler gives no warning, so these must be
     * edited by hand alongside such a change.
     */
    public static final String MODEL_BULLETIN = "com.elvano.sdk.platform.module.login.BulletinModel";

    public static final String MODEL_ACCOUNT = "com.elvano.sdk.platform.module.login.AccountModel";
    public static final String MODEL_MOBILE_PSW = "com.elvano.sdk.platform.module.login.MobilePswModel";
    public static final String MODEL_VERIFY = "com.elvano.sdk.platform.module.login.VerifyModel";
    public static final String MODEL_MOBILE = "com.elvano.sdk.platform.module.login.MobileModel";

    public static final String MODEL_SELECT_NEW = "com.elvano.sdk.platform.module.login.SelectModelNew";
    public static final String MODEL_CHANGE = "com.elvano.sdk.platform.module.login.ChangeModel";
    public static final String MODEL_CD_KEY = "com.elvano.sdk.platform.module.login.CDKeyModel";

    public static final String MODEL_REAL_NAME = "com.elvano.sdk.platform.module.login.RealNameModel";
    public static final String MODEL_REAL_NAME_SUCCESS = "com.elvano.sdk.platform.module.login.RealNameSuccessModel";
    public static final String MODEL_REAL_NAME_INTERCEPT = "com.elvano.sdk.platform.module.login.RealNameInterceptModel";

    public static final String MODEL_QR_LOGIN = "com.elvano.sdk.platform.module.login.QRLoginModel";

    public static final String MODEL_SY_VERIFY = "com.elvano.sdk.platform.module.login.SYVerifyModel";
    public static final String MODEL_QUEUE = "com.elvano.sdk.platform.module.login.QueueModel";

    public static final String MODEL_REGIST_ACCOUNT = "com.elvano.sdk.platform.module.regist.RegistAccountModel";

    public static final String MODEL_REGIST_MOBILE = "com.elvano.sdk.platform.module.regist.RegistMobileModel";
    public static final String MODEL_REGIST_CAPTCHA = "com.elvano.sdk.platform.module.regist.RegistCaptchaModel";

    public static final String HIDE = "hide";


    public static final String MODEL_UPGRADE_ACCOUNT = "com.elvano.sdk.platform.module.upgrade.UpgradeAccountModel";

    public static final String MODEL_UPGRADE_CAPTCHA = "com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel";
    public static final String MODEL_UPGRADE_MOBILE = "com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel";

    public static final String MODEL_CHANGE_MOBILE = "com.elvano.sdk.platform.module.upgrade.ChangeMobileModel";
    public static final String MODEL_FIND_SMS_TIP = "com.elvano.sdk.platform.module.upgrade.FindSmsTipModel";

    public static final String MODEL_REBIND_MOBILE = "com.elvano.sdk.platform.module.upgrade.ReBindMobileModel";

    public static final String MODEL_UPGRADE_GUEST_SUCCESS = "com.elvano.sdk.platform.module.upgrade.UpgradeGuestSuccessModel";
    public static final String MODEL_UPGRADE_PROTECT_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeProtectTipsModel";
    public static final String MODEL_UPGRADE_GUEST_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeGuestTipsModel";
    public static final String MODEL_UPGRADE_BINDED_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeBindedTipsModel";

    public static final String MODEL_FORGOT_ACCOUNT = "com.elvano.sdk.platform.module.forgot.ForgotAccountModel";

    public static final String MODEL_FORGOT_SET_PWD = "com.elvano.sdk.platform.module.forgot.ForgotSetPwdModel";
    public static final String MODEL_FORGOT_UNBIND = "com.elvano.sdk.platform.module.forgot.ForgotUnbindModel";
    public static final String MODEL_FORGOT_CAPTCHA = "com.elvano.sdk.platform.module.forgot.ForgotCaptchaModel";

    public static final String MODEL_LOGOUT = "com.elvano.sdk.platform.module.exit.LogoutModel";

    public static final String MODEL_WEB = "com.elvano.sdk.platform.module.web.WebModel";
    public static final String MODEL_NOTICE = "com.elvano.sdk.platform.module.notice.NoticeModel";
    /**
     * These two point into the third.zxing.activity package rather than a module package, and
     * MODEL_HIDE_NOTICE below points into module.toolbar; the package part must match exactly.
     */
    public static final String MODEL_PER_PICTURE = "com.elvano.sdk.platform.third.zxing.activity.PerPictureModel";
    public static final String MODEL_CAPTURE = "com.elvano.sdk.platform.third.zxing.activity.CaptureModel";
    public static final String MODEL_HIDE_NOTICE = "com.elvano.sdk.platform.module.toolbar.HideNoticeModel";
    public static final String MODEL_USER_AGREEMENT = "com.elvano.sdk.platform.module.notice.UserAgreementModel";
    public static final String MODEL_FACE_VERIFY = "com.elvano.sdk.platform.module.login.FaceVerifyModel";
    public static final String MODEL_ACCOUNT_DELETE = "com.elvano.sdk.platform.module.login.AccountDeleteModel";
    public static final String MODEL_ACCOUNT_DELETE_DETAILS = "com.elvano.sdk.platform.module.login.AccountDeleteDetailsModel";
    public static final String MODEL_PERSONAL_CENTER = "com.elvano.sdk.platform.module.login.PersonalCenterModel";
    /**
     * KEY_ constants hold key text, and data written under a key can only be read back with the
     * same text, so it is the values that must stay stable.
     */
    public static final String KEY_CLASS = "class";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_THEME_DIALOG = "theme_dialog";
    /**
     * The key text is conntroller_id with two n's, which differs from the constant name; data
     * keyed this way needs exactly that spelling.
     */
    public static final String KEY_CONTROLLER_ID = "conntroller_id";
    public static final String KEY_GAME_ID = "gameId";

    public static final String KEY_LOGIN_ACTION = "login_action";
    /**
     * sessionId, sessionKey and the PARAM_SESSION_ID value session_id are three different strings;
     * the camel-case and underscore forms are not interchangeable.
     */
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_SESSION_KEY = "sessionKey";
    public static final String KEY_SEQUENCE = "sequence";
    public static final String KEY_TOKEN = "token";
    public static final String PARAM_SESSION_ID = "session_id";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MOBILE_CODE_KEY = "mobile_code_key";
    public static final String KEY_TYPE = "type";
    public static final String KEY_MOBILE_TYPE = "mobile_type";
    public static final String KEY_BIND = "bind";
    public static final String KEY_BACK_MODEL = "back_model";

    public static final String KEY_HAS_CLOSE = "has_close";

    public static final String KEY_URL = "url";

    public static final String YZSDK_CONFIG = "yzsdk_config";
    public static final String KEY_LOGIN_FLAG = "login_flag";
    public static final String KEY_ABNORMAL_FLAG = "abnormal_flag";

    public static final String KEY_CAPTCHA_TIME = "captcha_time";
    public static final String KEY_REAL_NAME = "real_name";
    public static final String KEY_REAL_CARD = "real_card";
    public static final String KEY_ID_TYPE = "id_type";
    public static final String KEY_REAL_TYPE = "real_type";
    public static final String KEY_IS_ADTYPE = "is_adtype";
    public static final String KEY_INNER_REAL_TYPE = "inner_real_type";

    public static final String KEY_QR_RESULT = "qr_result";

    /**
     * KEY_FROM_ACCOUNT and KEY_BACK_FROM_ACCOUNT differ by the back_ prefix, so they address
     * separate entries.
     */
    public static final String KEY_FROM_ACCOUNT = "from_account";
    public static final String KEY_UPGRADE = "upgrade";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_TIME = "time";
    public static final String KEY_BACK_FROM_ACCOUNT = "back_from_account";
    public static final String PLUGIN_APK_NAME = "yzsdk_plugin.apk";
    /**
     * These numbers are named by their own values, so changing a number here leaves a name that no
     * longer matches it.
     */
    public static final int NUMBER_101 = 101;
    /**
     * Equals the package of these classes, yet the MODEL_ strings above write it out in full
     * instead of building on it, so a package move requires updating both.
     */
    public static final String PACKAGE_NAME = "com.elvano.sdk.platform";

    /**
     * Same text as Android's standard default intent category.
     */
    public static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";
    public static final int NUMBER_666666 = 666666;
    public static final int NUMBER_22 = 22;
    /**
     * This is only a string, so sender and receiver must both use this exact text.
     */
    public static final String ACTION_WXPAY = "android.intent.action.WXPAY";
    public static final String KEY_WXPAY_PARAMS = "wxpay_params";
    /**
     * The WXPAY_ values are parameter names used as given; WXPAY_APPID and KEY_APPID below both
     * hold appid, so either one reads the same entry.
     */
    public static final String WXPAY_APPID = "appid";
    public static final String WXPAY_PARTNER_ID = "partnerid";
    public static final String WXPAY_PREPAY_ID = "prepayid";
    public static final String WXPAY_PACKAGE = "package";
    public static final String WXPAY_NONCE_STR = "noncestr";
    public static final String WXPAY_TIMESTAMP = "timestamp";
    public static final String WXPAY_SIGN = "sign";

    /**
     * VALUE_ONE to VALUE_THREE are strings, not ints, so comparing them with an int, or with ==
     * against a string built at runtime, can fail; use equals.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String KEY_APPID = "appid";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String SUPERSDK_FUNNEL = "supersdk_funnel";
    /**
     * EVENT_ values keep their exact case, as in Loginsuccess with a lower-case s, so any
     * comparison with them must match case.
     */
    public static final String EVENT_OPEN_LOGIN = "OpenLogin";
    public static final String EVENT_SDK_LOGIN_VERIFY = "SdkLoginVerify";
    public static final String EVENT_LOGIN_SUCCESS = "Loginsuccess";
    public static final String EVENT_BEGIN_LOGIN = "BeginLogin";
    public static final String EVENT_IDENTITY = "identity";
    public static final String EVENT_IDENTITY_SUCCESS = "identitysuccess";
    public static final String KEY_TOOLBAR_X = "toolbar_x";
    public static final String KEY_TOOLBAR_Y = "toolbar_y";
    public static final String KEY_FACE_RESPONSE_JSON_DATA = "face_response_json_data";
    public static final String KEY_FACE_AUTH_INFO_DATA = "face_auth_info_data";
    public static final String KEY_RESTORE_TOKEN = "restore_token";

    public static final String KEY_END_TIME = "end_time";

    /**
     * Each ERR_ value is a fixed error name ending in Failed. Its text can differ from the
     * constant name, as CheckAccountExsitFailed does for ERR_CHECK_ACCOUNT_EXIST, so match on the
     * value.
     */
    public static final String ERR_GUEST_REGISTER = "GuestRegisterFailed";
    public static final String ERR_GUEST_LOGIN = "GuestLoginFailed";
    public static final String ERR_AUTO_LOGIN = "AutoLoginFailed";
    public static final String ERR_CHECK_ACCOUNT_EXIST = "CheckAccountExsitFailed";
    public static final String ERR_CHECK_PHONE_STATUS = "CheckPhoneStatusFailed";
    public static final String ERR_GET_PHONE_SMS = "GetPhoneSMSFailed";
    public static final String ERR_CHECK_PHONE_SMS = "CheckPhoneSMSFailed";
    public static final String ERR_MOBILE_CODE_LOGIN = "MobileCodeLoginFailed";
    public static final String ERR_MOBILE_REGISTER = "MobileRegisterFailed";
    public static final String ERR_BIND_MOBILE = "BindMobileFailed";
    public static final String ERR_QQ_LOGIN = "QQLoginFailed";
    public static final String ERR_WX_LOGIN = "WXLoginFailed";
    public static final String ERR_TAPTAP_LOGIN = "TapTapLoginFailed";
    public static final String ERR_THIRD_LOGIN_VERIFY = "ThirdLoginVerifyFailed";
    public static final String ERR_ACCOUNT_LOGIN = "AccountLoginFailed";
    public static final String ERR_RESET_PASSWORD = "ResetPasswordFailed";
    public static final String ERR_CHANGE_PHONE = "ChangePhoneFailed";
    public static final String ERR_GET_ACTIVATE_STATUS = "GetActivateStatusFailed";
    public static final String ERR_ACTIVATE_ACCOUNT = "ActivateAccountFailed";
    public static final String ERR_CHECK_GUEST_FCM = "CheckGuestFcmFailed";
    public static final String ERR_CHECK_RECHARGE_FCM = "CheckRechargeFcmFailed";
    public static final String ERR_CHECK_REAL_NAME = "CheckRealNameFailed";
    public static final String ERR_AUTHENTICATE = "AuthenticateFailed";
    public static final String ERR_QR_AUTH_LOGIN = "QrAuthLoginFailed";
    public static final String ERR_GUEST_UPGRADE_TO_ACCOUNT = "GuestUpgradeToAccountFailed";
    public static final String ERR_GUEST_UPGRADE_TO_PHONE = "GuestUpgradeToPhoneFailed";
    public static final String ERR_GET_INIT_CONFIG = "GetInitConfigFailed";
    public static final String ERR_ACCOUNT_DELETE = "AccountDeleteFailed";
}
