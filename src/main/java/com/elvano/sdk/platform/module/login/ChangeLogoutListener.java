/*
 * When the change-account view reports it has nothing to show, opens login method selection with
 * no source name.
 */
package com.elvano.sdk.platform.module.login;


import com.elvano.sdk.platform.module.login.view.ChangeView;

class ChangeLogoutListener extends ChangeView.ChangeCallback {
	final ChangeModel model;

	ChangeLogoutListener(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onEmpty() {
        LoginManager.getInstance().startSelectModel(model.activity, null);
	}
}
