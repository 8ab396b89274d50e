/*
 * Retry handler on the change-account screen: records a retry-login tracking event, then runs the
 * sequenced auto-login for the chosen accounts with the model's realType.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.ChangeView;

class ChangeRetryListener extends ChangeView.LoginListener {
	final ChangeModel model;

	ChangeRetryListener(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onLogin(Accounts accounts) {
		EventTracker.track(model.activity, model.realType, "重新登录", "retrylogin");
		LoginManager.getInstance().autoLoginWithSequence(model.activity, accounts, model.realType);
	}
}
