/*
 * Closing the activation-code screen finishes it if there is an activity and logs out with code 0.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class CDKeyCloseListener implements View.OnClickListener {
	final CDKeyModel model;

	CDKeyCloseListener(CDKeyModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (model.activity != null) {
			model.activity.finish();
		}
        // Logout runs even when the activity is null.
        LoginManager.getInstance().logout(model.activity, 0);
	}
}
