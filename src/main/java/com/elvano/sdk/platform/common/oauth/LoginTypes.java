package com.elvano.sdk.platform.common.oauth;

/**
 * 登录类型描述
 */
public class LoginTypes {
    /**
     * QQ登录
     */
    public static final String QQ_USER="qquser";
    /**
     * 微信登录
     */
    public static final String WX_USER="wxuser";

    /**
     * TAP登录
     */
    public static final String TAP_USER="tapuser";

    /**
     * 标识从微信登录页面拉起
     */
    public static final String WX_FLAG="wxFlag";

}
