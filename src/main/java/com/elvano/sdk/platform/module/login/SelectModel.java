/*
 * Drives the login-method selection screen. The guest option is shown only when the game config
 * enables guests and no guest account exists. The back button is shown when a pending parameter is
 * set, and each login method gets its own click listener. A static activity reference lets
 * sendWechatLogin forward a WeChat authorization result to LoginManager, and QQ results arrive
 * through onActivityResult. onPause refreshes account state and recomputes guest visibility, while
 * showLoading and dismissLoading share one non-cancelable loading dialog.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.LoadingDialog;
import com.elvano.sdk.platform.common.util.AccountStateUtil;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.init.InitManager;
import com.elvano.sdk.platform.module.login.view.SelectView;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectModel extends BaseModule {

    private SelectView selectView;

    /**
     * True when no guest account exists, and recomputed in the constructor and in onPause.
     */
    private boolean notLoggedIn = true;

    public SelectModel(SdkActivity activity, Intent intent) {
        // Static, so sendWechatLogin can reach the activity of the most recently built SelectModel
        // without an instance.
        currentActivity = activity;
        this.activity = activity;
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        notLoggedIn = !LoginManager.getInstance().hasGuestAccount(this.activity);
        boolean enableGuest = false;
        if (gameConfig != null){
            enableGuest = gameConfig.enableGuest();
        }
        selectView = new SelectView(activity);
        // A null game config leaves enableGuest false, which hides the guest entry.
        selectView.setGuestVisible(enableGuest && notLoggedIn);

        // A non-empty pending parameter, the same value getModel returns, shows the back button.
        // Otherwise its visibility is left as the view sets it.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getPendingParam())) {
            selectView.setBackVisible(true);
        }

        activity.setContentView(selectView);

        // The listener class in each field, not the field's name, sets the action. Account login
        // gets YzAccountClickListener, guest gets GuestLoginClickListener, mobile gets
        // MobileLoginClickListener, WeChat gets WeChatClickListener and QQ gets
        // QqLoginClickListener.
        selectView.setAccountLoginListener(wechatClickListener);
        selectView.setGuestLoginListener(qqClickListener);
        selectView.setMobileLoginListener(accountClickListener);
        selectView.setWechatLoginListener(phoneClickListener);
        selectView.setQqLoginListener(registerClickListener);
        GameConfig gamecfg = SdkConfigManager.getInstance().getGameConfig();
        // Applies the same combined rule as above: config flag and no existing guest account.
        if (gamecfg != null) {
            selectView.setGuestVisible(gamecfg.enableGuest() && notLoggedIn);
        }
    }

    private View.OnClickListener accountClickListener = new MobileLoginClickListener(this);

    private View.OnClickListener wechatClickListener = new YzAccountClickListener(this);

    private View.OnClickListener qqClickListener = new GuestLoginClickListener(this);

    private View.OnClickListener phoneClickListener = new WeChatClickListener(this);

    private View.OnClickListener registerClickListener = new QqLoginClickListener(this);

    /**
     * One dialog per screen, reused by showLoading while it is showing and closed by
     * dismissLoading.
     */
    private LoadingDialog loadingDialog;
    private static Activity currentActivity;

    /**
     * A dialog that is already showing only has its message updated. Otherwise a new
     * non-cancelable dialog is built and shown, unless the activity is finishing.
     */
    void showLoading(String msg) {
        // The instanceof test also returns early when activity is null.
        if (!(activity instanceof Activity)) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            return;
        } else {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(msg);
        if (!activity.isFinishing())
            loadingDialog.show();
    }

    /**
     * With no live selection activity, it toasts a login failure on the init context, if there is
     * one, and returns. Otherwise it packs code and state into a JSON string with "code" and
     * "state" keys and calls loginThirdParty with the type wxuser. A JSON error is printed and the
     * login is not sent.
     */
    public static void sendWechatLogin(String code, String state) {
        // 微信登录
        if (currentActivity == null || currentActivity.isFinishing()) {
            // 处理异常
            if (InitManager.getInstance().getContext() != null) {
                ToastUtil.show(InitManager.getInstance().getContext(), "登录失败，请重试");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("state", state);
            Logger.logInfo("json=" + jsonObject.toString());
            LoginManager.getInstance().loginThirdParty(currentActivity, jsonObject.toString(), "wxuser", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getModel() {
        return LoginManager.getInstance().getPendingParam();
    }

    /**
     * Receives the QQ login results that the Tencent SDK delivers from onActivityResult.
     */
    IUiListener qqUiListener = new QqLoginListener(this);

    Tencent tencent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the Tencent SDK, which routes QQ login results to
        // qqUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
    }

    /**
     * Refreshes account state and recomputes guest visibility, so the guest option hides once a
     * guest account exists. The loading dialog is left as it is.
     */
    @Override
    public void onPause() {
        AccountStateUtil.getInstance().refresh(this.activity);
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        notLoggedIn = !LoginManager.getInstance().hasGuestAccount(this.activity);
        boolean enableGuest = false;
        if (gameConfig != null){
            enableGuest = gameConfig.enableGuest();
        }
        selectView.setGuestVisible(enableGuest && notLoggedIn);
    }

    /**
     * Dismisses a showing dialog, also while the activity finishes; any exception is printed and ignored.
     */
    protected void dismissLoading() {

        try {
            if (!(activity instanceof Activity)) return;
            if (activity != null) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
