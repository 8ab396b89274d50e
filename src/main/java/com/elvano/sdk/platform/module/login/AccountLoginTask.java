/*
 * Runnable that asks LoginManager to verify automatic login for the given saved accounts, using
 * the verify model's activity.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.base.Accounts;

class AccountLoginTask implements Runnable {
	final VerifyModel verifyModel;
	final Accounts accounts;

	/**
	 * Both references are captured here; verifyModel.activity is read only when run() executes.
	 */
	AccountLoginTask(VerifyModel verifyModel, Accounts accounts) {
		this.verifyModel = verifyModel;
		this.accounts = accounts;
	}

	@Override
	public void run() {
		LoginManager.getInstance().verifyAutoLogin(verifyModel.activity,
				accounts);
	}
}
