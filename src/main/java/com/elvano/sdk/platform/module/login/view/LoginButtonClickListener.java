/*
 * When the login button is tapped, passes the account currently selected in loginView, which may
 * be null, to the registered LoginListener.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class LoginButtonClickListener implements android.view.View.OnClickListener {
	final ChangeView owner;

	LoginButtonClickListener(ChangeView view) {
		owner = view;
	}

	@Override
	public void onClick(View v) {
		if (owner.loginListener != null)
			owner.loginListener.onLogin(owner.loginView.getAccount());
	}
}
