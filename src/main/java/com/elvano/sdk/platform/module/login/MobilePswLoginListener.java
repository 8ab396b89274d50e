/*
 * Starts a password login from the login view. A non-empty entered account is stored on the model,
 * so an empty entry keeps the earlier value. The result goes to the model's validateCallback.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.login.view.PasswordLoginView;

/**
 * 密码登录回调设置
 * 
 */
class MobilePswLoginListener extends PasswordLoginView.LoginCallback {

	final MobilePswModel model;

	MobilePswLoginListener(final MobilePswModel model) {
		this.model = model;
	}

	@Override
	public void onLogin(final String areaCode, final String mobile, final String account) {
		if(!TextUtils.isEmpty(account)){
			this.model.account =  account;
		}
		// The event is tracked before the request is sent, not after it succeeds.
		EventTracker.trackLoginEvent(this.model.activity, "密码登录成功", "loginsuccesspa");
		LoginManager.getInstance().loginWithPassword(this.model.activity, this.model.mobile, areaCode, mobile, account,
				this.model.validateCallback);
	}

}
