/*
 * Cancel button for face verification: ends the flow through finishWithResult with code -1 and a
 * cancel message.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class FaceVerifyCancelListener implements View.OnClickListener {
	final FaceVerifyModel model;

	FaceVerifyCancelListener(FaceVerifyModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		model.finishWithResult(-1, "取消验证人脸识别");
	}
}
