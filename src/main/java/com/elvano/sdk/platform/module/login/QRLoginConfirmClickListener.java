/*
 * Logs out the current account with argument 0 and closes the QR login screen, so another account
 * can be used.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * 切换账号
 * 
 */
class QRLoginConfirmClickListener implements View.OnClickListener {

	final QRLoginModel model;

	QRLoginConfirmClickListener(final QRLoginModel qrLoginModel) {
		this.model = qrLoginModel;
	}

	@Override
	public void onClick(final View v) {
		LoginManager.getInstance().logout(this.model.activity,0);
		this.model.activity.finish();
	}

}
