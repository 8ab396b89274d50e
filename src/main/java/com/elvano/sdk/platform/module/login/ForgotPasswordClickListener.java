/*
 * Opens the forgot-password flow with the model's mobile and this screen's class name. It then
 * finishes the password login screen so it does not stay behind the new flow.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.forgot.ForgotManager;

/**
 * 忘记密码
 * 
 */
class ForgotPasswordClickListener implements View.OnClickListener {

	final MobilePswModel model;

	ForgotPasswordClickListener(final MobilePswModel model) {
		this.model = model;
	}

	@Override
	public void onClick(final View v) {
		ForgotManager.getInstance().openForgot(this.model.activity,
				this.model.mobile, MobilePswModel.class.getName(),false);
		this.model.activity.finish();
	}

}
