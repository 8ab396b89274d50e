/*
 * After a real-name result, reports a failed result with an empty ID and name to LoginManager when
 * the model's realType is 4. It then resets the login type to 0 in every case.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.RealNameCallback;

/**
 * 实名认证回调设置
 * 
 */
class RealNameModelCallback implements RealNameCallback {
	final RealNameModel model;

	RealNameModelCallback(final RealNameModel model) {
		super();
		this.model = model;
	}

	@Override
	public void onResult(final boolean result, final String iDNumber,
			final String name) {
		if (4 == this.model.realType) {
			LoginManager.getInstance().onRealNameResult(false, "", "");
		}
		LoginManager.getInstance().loginType = 0;
	}

}
