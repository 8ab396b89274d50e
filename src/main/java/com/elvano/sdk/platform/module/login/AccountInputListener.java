/*
 * Takes the credentials submitted by the account login view and sends them to LoginManager's
 * password login, with the model's validateCallback receiving the outcome.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.module.login.view.AccountLoginView;

class AccountInputListener extends AccountLoginView.LoginListener {
	final AccountModel model;

	AccountInputListener(AccountModel model) {
		this.model = model;
	}

	@Override
	public void onLogin(String account, String password, String validate,
                        String realname) {
		// A null or empty realname leaves model.accountName as it was; only a non-empty one
		// replaces it.
		if (!TextUtils.isEmpty(realname))
			model.accountName = realname;
		LoginManager.getInstance().loginWithPassword(model.activity, account,
                password, validate, realname, model.validateCallback);
	}
}
