/*
 * Reacts to password login status. Only code 15 has an effect, showing the captcha input for the
 * model's account; every other code is ignored.
 */
package com.elvano.sdk.platform.module.login;

/**
 * 密码登录回调设置
 * 
 */
class MobilePswErrorCallback implements StatusCallback {

	final MobilePswModel model;

	MobilePswErrorCallback(final MobilePswModel model) {
		this.model = model;
	}

	@Override
	public void onStatus(final int statusCode, final String statusMessage) {
		if (statusCode == 15) {
			// 显示验证码输入框
			this.model.passwordView.toggleCaptchaInput(this.model.account);
		}
	}

}
