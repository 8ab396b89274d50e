/*
 * Close button for the bulletin screen; it only finishes the model's activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class BulletinCloseListener implements View.OnClickListener {
	final BulletinModel model;

	BulletinCloseListener(BulletinModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		model.activity.finish();
	}
}
