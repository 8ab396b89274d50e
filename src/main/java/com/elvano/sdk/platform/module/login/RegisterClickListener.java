/*
 * Register link on the login screen: starts registration through UiManager with the application
 * context and the AccountModel class name, then finishes the login activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

class RegisterClickListener implements View.OnClickListener {
	final AccountModel model;

	RegisterClickListener(AccountModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		UiManager.getInstance().register(model.activity.getApplicationContext(),
				"com.elvano.sdk.platform.module.login.AccountModel");
		model.activity.finish();
	}
}
