/*
 * Second step of face verification, which receives the result of initialising the face SDK. On
 * success it starts the face scan on the model's activity and hands over a
 * FaceVerifyResultListener that keeps this object. On failure it shows a toast and closes the flow
 * through finishWithResult with an error code.
 */
package com.elvano.sdk.platform.module.login;

import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.strings.DefaultValues;

class FaceVerifyLoginListener implements WbCloudFaceVerifyLoginListener {
	/**
	 * owner leads to the shared FaceVerifyModel; orderNo and faceId are later sent with every face
	 * report.
	 */
	final FaceVerifyStartListener owner;
	final String orderNo;
	final String faceId;

	FaceVerifyLoginListener(FaceVerifyStartListener owner, String orderNo, String faceId) {
		this.owner = owner;
		this.orderNo = orderNo;
		this.faceId = faceId;
	}

	@Override
	public void onLoginSuccess() { //登陆成功
		Logger.info("FaceVerifyRequest onLoginSuccess");
		//登录刷脸SDK成功，进行刷脸操作
		WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(owner.model.activity, new FaceVerifyResultListener(this));
	}

	@Override
	public void onLoginFailed(WbFaceError error) {
		//登录刷脸 SDK 失败
		Logger.info("FaceVerifyRequest onLoginFailed");
		owner.model.faceAuthInfo.getUuid();
		ToastUtil.show(owner.model.activity, "人脸识别验证失败，请重新登录");

		// A null error has no code to read, so the flow ends with DefaultValues.defaultInvalid.
		if (error == null) {
			Logger.info("FaceVerifyRequest sdk返回error为空！");
			owner.model.finishWithResult(DefaultValues.defaultInvalid, "sdk返回error为空！");
		} else {
			//返回的错误不为空
			Logger.info("FaceVerifyRequest "
					+ "登录失败！" + "domain="
					+ error.getDomain() + " ;" + "code= "
					+ error.getCode() + " ;"
					+ "desc=" + error.getDesc()
					+ ";reason=" + error.getReason());
			// The parameter-error domain and all other domains differ only in the message. Both
			// convert the SDK's code string with Integer.parseInt, so that string is expected to
			// hold a decimal number.
			if (error.getDomain().equals("WBFaceErrorDomainParams")) {
				//传入参数有误，请仔细检查传入参数是否符合要求
				owner.model.finishWithResult(Integer.parseInt(error.getCode()), "传入参数有误");
			} else {
				//刷脸SDK内部错误
				owner.model.finishWithResult(Integer.parseInt(error.getCode()), "登录刷脸sdk失败");
			}
		}
	}
}
