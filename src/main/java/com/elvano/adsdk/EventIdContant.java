/*
 * Defines the string identifiers for tracking events: basic app and game actions, later milestone
 * events, and a few added ids.
 */
package com.elvano.adsdk;

public class EventIdContant {
    public static final String AD_OPEN = "ad_open";//打开应用
    public static final String AD_INSTALL = "ad_install";//安装应用
    public static final String AD_REGISTER = "ad_register";//注册
    public static final String AD_LOGIN = "ad_login";//登陆
    public static final String AD_PAY = "ad_pay";//支付
    public static final String AD_CREATROLE = "ad_createrole";//创建角色
    public static final String AD_LEVELUP = "ad_levelup";//角色等级升级
    public static final String AD_EXIT = "ad_exit";//游戏退出


    /**
     * Some values here keep mixed case, as in ad_FB_onlevel35, unlike the all-lowercase basic
     * actions. String comparisons against them are case sensitive.
     */
    public static final String AD_FIRSTPAY = "ad_firstpay";//首次支付
    public static final String AD_7RETENTION = "ad_7retention";//有效7日留存
    public static final String AD_FB_ONLEVEL35 = "ad_FB_onlevel35";//FB limited1
    public static final String AD_FB_ONLEVEL45 = "ad_FB_onlevel45";//FB limited2
    public static final String AD_GOOGLE_LEVEL40 = "ad_Google_level40";//google UA
    public static final String AD_EFFECTIVELEVEL = "ad_effectivelevel";//有效等级


    /**
     * The lowercase ad_fb_open is a distinct string from the mixed-case FB ids above, so the two
     * never match each other.
     */
    public static final String AD_FB_OPEN = "ad_fb_open";//FB hw

    //打开 checkPA 活动
    public static final String AD_CHECKPA_OPEN = "ad_checkpa_open";
}
