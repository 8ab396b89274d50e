/*
 * Recovery page for an account with no bound phone. It shows the account and the customer-service
 * number from ForgotManager. Its button dials that number through UnbindActionListener, and Back
 * returns to the account page.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.forgot.progress.UnbindView;
import com.elvano.sdk.platform.strings.SdkConstants;

/**
 * 找回密码: the account has no bound phone; the button dials customer service.
 */
public class ForgotUnbindModel extends BaseModule {

    String account;

    public ForgotUnbindModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        account = intent.getStringExtra("account");
        UnbindView unbindView = new UnbindView(activity);
        this.activity.setContentView(unbindView);
        unbindView.setAccountText(account);
        // The number comes from the config's service entry, or from ForgotManager's fallback when
        // the config has no value.
        unbindView.setServicePhone(ForgotManager.getInstance().getServicePhone());
        unbindView.setOnUnbindClickListener(new UnbindActionListener(this));
    }

    @Override
    protected String getModel() {
        // Back always returns to the account page with the same account, whatever page opened this
        // one.
        return SdkConstants.MODEL_FORGOT_ACCOUNT;
    }

    @Override
    protected Intent getExtras() {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("account", account);
        return intent;
    }
}
