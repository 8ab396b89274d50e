/*
 * First step of face verification, run when the start button is tapped. It reads the face id,
 * order number, user id, nonce and signature from the server JSON held in the model and adds the
 * face app id and key licence from the game config. With these it initialises the face SDK, and
 * FaceVerifyLoginListener receives the outcome.
 */
package com.elvano.sdk.platform.module.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.process.FaceVerifyStatus;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.strings.DefaultValues;

import org.json.JSONObject;

class FaceVerifyStartListener implements View.OnClickListener {
	final FaceVerifyModel model;

	FaceVerifyStartListener(FaceVerifyModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		try {
			Logger.debug("FaceVerifyRequest onSuccess try :" + model.faceResponseJson);
			// getString throws JSONException for any missing key; that and any other exception
			// here end in the catch, which closes the flow with defaultInvalid.
			JSONObject obj = new JSONObject(model.faceResponseJson);
			String faceId = obj.getString("face_id");
			String orderNo = obj.getString("order_no");
			String userId = obj.getString("uid");
			String nonceStr = obj.getString("nonce");
			String faceSign = obj.getString("sdk_sign");
			Bundle data = new Bundle();
			String weChatAppId = SdkConfigManager.getInstance().getGameConfig().getFaceAppId();
			String weChatKeyLicence = SdkConfigManager.getInstance().getGameConfig().getFaceKeyLicence();

			Log.d("FaceVerifyRequest", "onClick: appId:" + weChatAppId);
			// The input uses the fixed version "1.0.0" and GRADE mode and reaches initSdk inside a
			// Bundle under the key "inputData".
			WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
					faceId, orderNo, weChatAppId, "1.0.0", nonceStr,
					userId, faceSign, FaceVerifyStatus.Mode.GRADE, weChatKeyLicence);
			data.putSerializable("inputData", inputData);
			// orderNo and faceId travel with the listener so the later steps can report them.
			WbCloudFaceVerifySdk.getInstance().initSdk(model.activity, data, new FaceVerifyLoginListener(this, orderNo, faceId));

		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("FaceVerifyRequest catch");
			model.finishWithResult(DefaultValues.defaultInvalid, "json 解参失败");
		}

	}
}
