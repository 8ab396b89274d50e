/*
 * Asks before signing out. It builds a switch-account dialog on the personal center activity and
 * wires its confirm button to SignOutConfirmClickListener, which does the actual account change.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.login.view.SwitchAccountDialog;

/**
 * 注销框
 * 
 */
class SignOutDialogClickListener implements View.OnClickListener {

	final PersonalCenterModel model;

	SignOutDialogClickListener(final PersonalCenterModel personalCenterModel) {
		this.model = personalCenterModel;
	}

	@Override
	public void onClick(final View v) {
		final SwitchAccountDialog dialog = new SwitchAccountDialog(this.model.activity);
		dialog.setConfirmListener(new SignOutConfirmClickListener(this));
		dialog.show();

	}

}
