/*
 * Status callback for the verification-code login model; onStatus ignores every code and message.
 */
package com.elvano.sdk.platform.module.login;

/**
 * 验证码登录回调设置
 * 
 */
class MobileModelCallback implements StatusCallback {
	final MobileModel model;

	MobileModelCallback(MobileModel mobileModel) {
		super();
		this.model = mobileModel;
	}

	@Override
	public void onStatus(final int statusCode, final String statusMessage) {

	}

}
