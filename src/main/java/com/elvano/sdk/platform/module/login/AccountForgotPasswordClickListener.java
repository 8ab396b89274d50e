/*
 * Forgot-password link handler: starts ForgotManager's reset flow prefilled with the account typed
 * into the login view, passing the AccountModel class name as a string, then closes the login
 * screen.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.forgot.ForgotManager;

class AccountForgotPasswordClickListener implements View.OnClickListener {
	final AccountModel model;

	AccountForgotPasswordClickListener(AccountModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
        ForgotManager
                .getInstance()
                .startForgotPassword(model.activity, model.accountView.getAccount(), "com.elvano.sdk.platform.module.login.AccountModel", true);
        model.activity.finish();
    }
}
