/*
 * Shows the face verification prompt and sets LoginManager's verifyType to 1 while it is open. It
 * keeps the face response JSON and account info from the intent for the start and cancel listeners
 * built with this model. finishWithResult resets verifyType to 0, reports the failure with its
 * status code and message, and finishes the activity.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.FaceVerifyView;

/**
 * 人脸识别;<br/>
 * 
 */
public class FaceVerifyModel extends BaseModule {

	String faceResponseJson = "";
	Accounts faceAuthInfo;

	private View.OnClickListener confirmClickListener = new FaceVerifyStartListener(this);

	private View.OnClickListener cancelClickListener = new FaceVerifyCancelListener(this);

	public FaceVerifyModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		LoginManager.getInstance().verifyType = 1;
		FaceVerifyView faceView = new FaceVerifyView(activity);
		this.activity.setContentView(faceView);

		faceResponseJson = intent.getStringExtra("face_response_json_data");
		faceAuthInfo = (Accounts) intent.getSerializableExtra("face_auth_info_data");
		faceView.setVerifyClickListener(confirmClickListener);
		faceView.setSkipClickListener(cancelClickListener);
	}

	final void finishWithResult(int statusCode, String message) {
		LoginManager.getInstance().verifyType = 0;
		LoginManager.getInstance().notifyFaceVerifyFailed(statusCode, message);
		activity.finish();
	}

	@Override
	public boolean open() {
		return true;
	}

}
