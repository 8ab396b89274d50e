/*
 * Shows the QR login confirmation layout and keeps the scanned result from the intent for the
 * confirm and cancel listeners built with this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.QRLoginLayout;

/**
 * 扫码登录;<br/>
 * 
 */
public class QRLoginModel extends BaseModule {
	String qrResult;
	private QRLoginLayout qrLoginView;

	public QRLoginModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		qrLoginView = new QRLoginLayout(this.activity);
		this.activity.setContentView(qrLoginView);

		// Null when the intent has no qr_result extra.
		qrResult = intent.getStringExtra("qr_result");

		qrLoginView.setCancelClickListener(new QRLoginCancelClickListener(this));
		qrLoginView.setConfirmClickListener(new QRLoginConfirmClickListener(this));
	}
}
