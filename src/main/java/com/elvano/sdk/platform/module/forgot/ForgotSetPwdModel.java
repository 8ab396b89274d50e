/*
 * Last page of recovery. It reads the account, phone, verified-code token, session id, type, back
 * target and from-account flag from the intent, then shows the new-password form. A
 * SetPasswordSubmitListener handles submission. Back reopens the page named by back_model with
 * account, phone, session id and type, but without the token.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.forgot.progress.ForgotSetPasswordView;

/**
 * 设置新密码: last step of recovery and of the password change. token is the verified SMS code's key.
 */
public class ForgotSetPwdModel extends BaseModule {

    String account;
    int type;
    String token;
    boolean extra;
    private String mobile;
    private String sessionId;
    private String backModel;

    public ForgotSetPwdModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        account = intent.getStringExtra("account");
        mobile = intent.getStringExtra("mobile");
        token = intent.getStringExtra("token");
        sessionId = intent.getStringExtra("session_id");
        // When no "type" extra is present this defaults to 3, the recovery type that
        // ForgotManager.openResetPassword also sets.
        type = intent.getIntExtra("type", 3);
        backModel = intent.getStringExtra("back_model");
        // This holds the "from_account" extra and is false when absent.
        extra = intent.getBooleanExtra("from_account", false);
        ForgotSetPasswordView passwordView = new ForgotSetPasswordView(activity, backModel);
        this.activity.setContentView(passwordView);
        passwordView.setAccountTitle(account);
        // One listener instance serves both the form's submit and the button click, so both paths
        // submit in the same way.
        SetPasswordSubmitListener submitListener = new SetPasswordSubmitListener(this);
        passwordView.setSubmitListener(submitListener);
        passwordView.setSubmitClickListener(submitListener);
    }

    /**
     * Back returns to the SMS page the key came from, which resumes its countdown.
     */
    @Override
    protected String getModel() {
        return backModel;
    }

    @Override
    protected Intent getExtras() {
        // The token is left out here, so the page reopened by Back receives no verified-code key
        // from this page.
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("mobile", mobile);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("type", type);
        return intent;
    }
}
