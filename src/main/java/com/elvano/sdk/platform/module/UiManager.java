/*
 * Gives callers one entry point for account and page actions. Login, guest login, account
 * switching and registration go to the LoginManager and RegistManager singletons. The web,
 * agreement and code pages are opened by starting SdkActivity with a "model" extra that holds the
 * class name of the page to show. The singleton keeps no other state, so its calls can come in any
 * order.
 */
package com.elvano.sdk.platform.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.regist.RegistManager;

/**
 * 注册：register
 * 用户协议：readMe
 * 切换帐号：changeAccount
 * 登录：
 * 帐号登录：login
 * 游客登录：guestLogin
 * 使用WebView：loadWeb
 */
public class UiManager {

    private static UiManager sUiManager;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static UiManager getInstance() {
        if (sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }

    public void changeAccount(Context context) {
        LoginManager.getInstance().logout(context, 0);
    }

    public void guestLogin(Context context, AccountCallback callback) {
        LoginManager.getInstance().loginAfterCheck(context, callback);
    }

    /**
     * Shortcut with show false, which in turn passes screen -1 and hide "show". No orientation
     * extra is set and SINGLE_TOP is not added.
     */
    public void loadWeb(Context context, String url) {
        loadWeb(context, url, false);
    }

    public void loadWeb(Context context, String url, boolean show) {
        loadWeb(context, url, show, -1);
    }

    public void loadWeb(Context context, String url, boolean show, int screen) {
        loadWeb(context, url, show, screen, "show");
    }

    public void loadWeb(Context context, String url, boolean show, int screen, String hide) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.web.WebModel");
        intent.putExtra("url", url);
        intent.putExtra("theme_dialog", false);
        intent.putExtra("hide", hide);
        // A screen of -1 means no orientation; any other value is passed on as the "orientation"
        // extra.
        if (screen != -1) {
            intent.putExtra("orientation", screen);
        }
        // NEW_TASK lets a context that is not an Activity start the page. setFlags replaces any
        // earlier flags before SINGLE_TOP may be added below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (show) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    public void login(Context context, AccountCallback callback) {
        LoginManager.getInstance().initAndLogin(context, callback);
    }

    public void loginRequest(Context context, String username, String password) {
        loginRequest(context, username, password, false, 0);
    }

    /**
     * 登录接口
     *
     * @param username 用户名
     * @param password 密码
     * @param isAuto   是否自动登录
     */
    public void loginRequest(Context context, String username, String password, boolean isAuto, int loginType) {
        // Password login with no callback and empty strings for the two unnamed arguments.
        LoginManager.getInstance().loginByPassword(context, username, password, "", "", isAuto, loginType, null);
    }

    public void readMe(Context context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.notice.UserAgreementModel");
        context.startActivity(intent);
    }

    public void register(Context context, String mobile) {
        RegistManager.getInstance().startRegister(context);
    }

    public void sendCode(Activity activity, String mobile, String model, int type) {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("mobile", mobile);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        // Finishing the caller makes the code page replace it rather than stack on top of it.
        activity.finish();
    }

}
