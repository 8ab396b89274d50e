/*
 * Moves from password login to verification-code login. It tracks the click and passes the
 * password model's mobile so the number carries over; this screen is not finished here.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

/**
 * 密码登录页面，验证码登录点击事件监听
 * 
 */
class VerifyCodeLoginClickListener implements View.OnClickListener {

	final MobilePswModel model;

	VerifyCodeLoginClickListener(final MobilePswModel model) {
		this.model = model;
	}

	@Override
	public void onClick(final View v) {
		EventTracker.trackLoginEvent(this.model.activity, "在密码登录页点击验证码登录", "vericlick");
		LoginManager.getInstance().startMobileModel(this.model.activity,
				this.model.mobile);
	}

}
