/*
 * Drives the phone-number login screen. It prefills the number from the intent's mobile extra and
 * shows the guest (primary) option only when guests are enabled and no guest account exists. Back
 * visibility comes from the registration token and the pending parameter. It attaches one submit
 * callback plus click listeners for five options, the agreement and the policy. A static activity
 * reference lets sendWechatLogin forward WeChat codes, QQ results come through onActivityResult,
 * and onPause recomputes the primary option and dismisses the cancelable loading dialog.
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
import com.elvano.sdk.platform.module.login.view.PhoneLoginView;
import com.elvano.sdk.platform.module.regist.RegistManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectModelNew extends BaseModule {

    private PhoneLoginView selectView;

    /**
     * True when no guest account exists, and recomputed in the constructor and in onPause.
     */
    private boolean notLoggedIn = true;

    private String mobile;

    public SelectModelNew(SdkActivity activity, Intent intent) {
        this.activity = activity;
        // Static, so sendWechatLogin can reach the activity of the most recently built
        // SelectModelNew.
        currentActivity = activity;

        // Null when the extra is absent, and passed unchanged to setPhoneText.
        mobile = intent.getStringExtra("mobile");
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        notLoggedIn = !LoginManager.getInstance().hasGuestAccount(this.activity);
        boolean enableGuest = false;
        if (gameConfig != null){
            enableGuest = gameConfig.enableGuest();
        }
        selectView = new PhoneLoginView(activity);
        // The primary option's listener is a GuestLoginNewClickListener. It shows only when the
        // config enables guests and notLoggedIn holds, and a null config hides it.
        selectView.setPrimaryOptionVisible(enableGuest && notLoggedIn);
        selectView.setPhoneText(mobile);
        // A missing token hides back. The pending-parameter check below runs later and can show it
        // again, so a non-empty pending parameter always wins.
        if(TextUtils.isEmpty(RegistManager.getInstance().getToken())){
            selectView.setBackVisible(false);
        }

        activity.setContentView(selectView);

        if (!TextUtils.isEmpty(LoginManager.getInstance().getPendingParam())) {
            selectView.setBackVisible(true);
        }

        // The same callback serves the keyboard action and the next button, so either one submits
        // the number through PhoneNumberInputListener.
        selectView.configureImeAction(this.activity, viewListener);
        selectView.setNextClickListener(viewListener);
        // The listener class, not the field name, sets each action: third option
        // WeChatNewClickListener, primary GuestLoginNewClickListener, second
        // YzAccountNewClickListener, fourth QqLoginNewClickListener, fifth TapLoginClickListener,
        // agreement UserTermsClickListener, and policy UserAgreementClickListener.
        selectView.setThirdOptionClickListener(phoneClickListener);
        selectView.setPrimaryOptionClickListener(registerClickListener);
        selectView.setSecondOptionClickListener(accountClickListener);
        selectView.setFourthOptionClickListener(guestClickListener);
        selectView.setFifthOptionClickListener(mobileClickListener);
        selectView.setAgreementClickListener(qqClickListener);
        selectView.setPolicyClickListener(wechatClickListener);
    }



    /**
     * Field initializers run before the constructor body, so all these listeners exist when the
     * constructor attaches them.
     */
    private PhoneLoginView.PhoneSubmitCallback viewListener = new PhoneNumberInputListener(this);

    private View.OnClickListener accountClickListener = new YzAccountNewClickListener(this);

    private View.OnClickListener wechatClickListener = new UserAgreementClickListener(this);

    private View.OnClickListener qqClickListener = new UserTermsClickListener(this);

    private View.OnClickListener phoneClickListener = new WeChatNewClickListener(this);

    private View.OnClickListener registerClickListener = new GuestLoginNewClickListener(this);

    private View.OnClickListener guestClickListener = new QqLoginNewClickListener(this);

    private View.OnClickListener mobileClickListener = new TapLoginClickListener(this);

    private LoadingDialog loadingDialog;

    private static Activity currentActivity;


    /**
     * A dialog that is already showing only has its message updated. Otherwise a new dialog the
     * user can cancel is built and shown, unless the activity is finishing. A null activity
     * returns at once.
     */
    void showLoading(String msg) {
        if (activity == null) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            return;
        } else {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(msg);
        if (!activity.isFinishing())
            loadingDialog.show();
    }


    /**
     * Unlike SelectModel's version, only a null activity aborts. A stored activity that is
     * finishing still receives the loginThirdParty call with the JSON holding code and state.
     */
    public static void sendWechatLogin(String code, String state) {
        // 微信登录
        if (currentActivity == null) {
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
    IUiListener qqUiListener = new QqLoginNewListener(this);

    Tencent tencent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the Tencent SDK, which routes QQ login results to
        // qqUiListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
    }


    /**
     * Besides refreshing account state and the primary option's visibility, it closes a loading
     * dialog left showing before the pause.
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
        selectView.setPrimaryOptionVisible(enableGuest && notLoggedIn);
        dismissLoading();
    }

    /**
     * Dismisses a showing dialog, also while the activity finishes; exceptions are printed and ignored.
     */
    protected void dismissLoading() {
        try {
            if (activity == null) return;
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
