/*
 * Reacts to a login status from the account screen: only STATUS_EXCESS_LOGIN changes the view, and
 * every other status is ignored.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class BindStatusCallback implements StatusCallback {
	final AccountModel model;

	BindStatusCallback(AccountModel model) {
		this.model = model;
	}

	@Override
	public void onStatus(int status, String message) {
		if (status == BaseResponse.STATUS_EXCESS_LOGIN) {
			// The hint naming the account appears only when an account has been entered; the hint
			// area, captcha toggle and unchecked protocol box apply either way.
			if (!TextUtils.isEmpty(model.accountView.getAccount()))
				model.accountView.showLoginHint(model.accountView.getAccount());
			model.accountView.setHintVisible(true);
			model.accountView.toggleCaptcha(model.accountName);
			model.accountView.setProtocolChecked(false);
		}
	}
}
