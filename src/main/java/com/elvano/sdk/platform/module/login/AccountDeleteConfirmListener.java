/*
 * Confirm button on the account-deletion screen: opens the deletion-details flow with the model's
 * restore token and end time.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class AccountDeleteConfirmListener implements View.OnClickListener {
	final AccountDeleteModel model;

	AccountDeleteConfirmListener(AccountDeleteModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		LoginManager.getInstance().startAccountDeleteDetails(model.activity, model.restoreToken,
				model.endTime);
		// The current screen is closed only after the details flow has been started from it.
		model.activity.finish();
	}
}
