/*
 * Cancel on the QR login screen: passes the scanned result to handleQrAuth and then closes the
 * screen.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * 取消二维码登录按钮点击监听
 * 
 */
class QRLoginCancelClickListener implements View.OnClickListener {

	final QRLoginModel model;

	QRLoginCancelClickListener(final QRLoginModel qrLoginModel) {
		this.model = qrLoginModel;
	}

	@Override
	public void onClick(final View v) {
		LoginManager.getInstance().handleQrAuth(this.model.qrResult);
		this.model.activity.finish();
	}

}
