/*
 * Restore button handler: requests account restoration with the model's restore token and, unlike
 * the confirm button, leaves the screen open.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class AccountRestoreClickListener implements View.OnClickListener {
	final AccountDeleteModel model;

	AccountRestoreClickListener(AccountDeleteModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		LoginManager.getInstance().restoreAccount(model.activity, model.restoreToken);
	}
}
