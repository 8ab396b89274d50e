/*
 * SMS step of password recovery. It reuses SendCodeModel for sending and checking the code. Once
 * the code is verified, it opens the set-password page with the key, the session id and this page
 * as the back target, then closes itself. Back goes to the account page.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;
import com.elvano.sdk.platform.strings.SdkConstants;

/**
 * 找回密码: SMS step. Type 3 sends the code through the account check, to the account's bound phone.
 */
public class ForgotCaptchaModel extends SendCodeModel {

    public ForgotCaptchaModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        setVisible(true);
    }

    @Override
    protected String getModel() {
        // Back returns to the account page with only the account, so the account check runs again
        // from there.
        return SdkConstants.MODEL_FORGOT_ACCOUNT;
    }

    @Override
    protected Intent getExtras() {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public void onCodeVerified(MobileCodeKey key) {
        // MODEL_FORGOT_CAPTCHA is passed as the back model, so Back on the set-password page
        // reopens this SMS page. fromAccount is taken from the manager's state for this flow.
        ForgotManager.getInstance().openResetPassword(activity, account, mobile, key.getMobileCodeKey(), sessionId,
                SdkConstants.MODEL_FORGOT_CAPTCHA, ForgotManager.getInstance().fromAccount);
        activity.finish();
    }

    @Override
    public void onSubmit() {
    }
}
