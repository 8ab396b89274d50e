/*
 * Final step of face verification, which interprets the scan result. Every outcome sends a face
 * report to LoginManager with the order number, the model's uuid and the face id, using "2" for a
 * null or failed result and "1" for success. Failures show a toast and end through
 * finishWithResult with defaultInvalid. Success clears verifyType, notifies LoginManager with code
 * 0 and finishes the activity directly.
 */
package com.elvano.sdk.platform.module.login;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.strings.DefaultValues;

class FaceVerifyResultListener implements WbCloudFaceVerifyResultListener {
	/**
	 * The activity and face auth info are reached through loginListener.owner.model.
	 */
	final FaceVerifyLoginListener loginListener;
	FaceVerifyResultListener(FaceVerifyLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	@Override
	public void onFinish(WbFaceVerifyResult result) {
		// A null result is handled like a failure but has no error details to log.
		if (result == null) {
			ToastUtil.show(loginListener.owner.model.activity, "拉取人脸识别资源失败，请稍后再试");
			String uuid = loginListener.owner.model.faceAuthInfo.getUuid();
			LoginManager.getInstance().reportFace(loginListener.owner.model.activity, loginListener.orderNo, "2", uuid,loginListener.faceId);
			loginListener.owner.model.finishWithResult(DefaultValues.defaultInvalid, "刷脸结果为空");
			return;
		}
		if (!result.isSuccess()) {
			WbFaceError error = result.getError();
			// The error is only logged; a failed result without an error object takes the same
			// report and finish path.
			if (error != null) {
				Logger.info("FaceVerifyRequest " + "刷脸失败！" + "domain="
						+ error.getDomain() + " ;" + "code= "
						+ error.getCode() + " ;" + "desc="
						+ error.getDesc() + ";reason="
						+ error.getReason());
			}
			ToastUtil.show(loginListener.owner.model.activity, "人脸识别验证失败，请重新登录");
			String uuid = loginListener.owner.model.faceAuthInfo.getUuid();
			LoginManager.getInstance().reportFace(loginListener.owner.model.activity, loginListener.orderNo, "2", uuid,loginListener.faceId);
			loginListener.owner.model.finishWithResult(DefaultValues.defaultInvalid, "刷脸失败");
		} else {
			Logger.info("FaceVerifyRequest " + "刷脸成功! " +
					"Sign=" + result.getSign() + "; "
					+ "liveRate=" + result.getLiveRate() + "; "
					+ "similarity=" + result.getSimilarity() + "userImageString="
					+ result.getUserImageString());
			String uuid = loginListener.owner.model.faceAuthInfo.getUuid();
			LoginManager.getInstance().reportFace(loginListener.owner.model.activity, loginListener.orderNo, "1", uuid,loginListener.faceId);
			// verifyType is set to 0 before notifyFaceVerifySuccess runs.
			LoginManager.getInstance().verifyType = 0;
			LoginManager.getInstance().notifyFaceVerifySuccess(0, "刷脸成功");
			// Success closes the activity directly, while the failure paths go through
			// finishWithResult.
			loginListener.owner.model.activity.finish();
		}
	}
}
