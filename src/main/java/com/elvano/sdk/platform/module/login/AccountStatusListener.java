/*
 * Decides what follows an account-status reply: a missing status fails the login, a verified
 * real-name status moves on to the FCM status query handled by FcmResultListener, and any other
 * status opens the real-name flow.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.module.base.AccountStatus;

class AccountStatusListener implements LoginManager.AccountStatusCallback {
	final LoginManager manager;
	final AccountCallback callback;
	final Context context;

	AccountStatusListener(LoginManager manager, AccountCallback callback, Context context) {
		this.manager = manager;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onAccountStatus(boolean isSuccess, AccountStatus accountStatus) {
		// isSuccess is not read; only a null status counts as failure, reported with code -1.
		if (accountStatus == null) {
			callback.onLoginFailed(-1, "网络错误");
			return;
		}

		if (accountStatus.isReal()) {
			manager.queryFcmStatus(context, new FcmResultListener(this));
		} else {
			// The caller's callback is handed to the manager before real-name flow type 1 opens,
			// and realNameState is then reset to 0.
			manager.setAccountCallback(callback);
			manager.startRealNameWithType(manager.context, 1);
			LoginManager.getInstance().realNameState = 0;
		}
	}
}
