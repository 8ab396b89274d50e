/*
 * Receives QQ SDK login results for the selection screen. Every outcome first dismisses the
 * loading indicator. On completion the access_token is copied into a new JSON object and sent to
 * LoginManager as a "qquser" third-party login, while errors show a toast and are reported.
 */
package com.elvano.sdk.platform.module.login;


import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginNewListener implements IUiListener {
	final SelectModelNew selectModel;

	QqLoginNewListener(SelectModelNew selectModel) {
		this.selectModel = selectModel;
	}

	@Override
	public void onCancel() {
		selectModel.dismissLoading();
		Logger.error("onCancel");
	}

	@Override
	public void onComplete(Object response) {
		selectModel.dismissLoading();
		Logger.error("onComplete" + response.toString());
		// If the response is not JSON or lacks access_token, the exception is only printed and an
		// empty JSON object is still sent.
		JSONObject object = new JSONObject();
		try {
			object.put("access_token", new JSONObject(response.toString())
					.get("access_token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoginManager.getInstance().loginThirdParty(selectModel.activity,
				object.toString(), "qquser", (ActionCallback) null);
	}

	@Override
	public void onError(UiError uiError) {
		selectModel.dismissLoading();
		Logger.error("code:" + uiError.errorCode + ", msg:"
				+ uiError.errorMessage + ", detail:" + uiError.errorDetail);
		ToastUtil.show(selectModel.activity, "调用QQ登录错误");
		ErrorReporter.getInstance().report("QQLoginFailed", "QQ登录错误", uiError.errorCode,
				uiError.errorMessage);
	}

	/**
	 * Warnings are ignored.
	 */
	@Override
	public void onWarning(int i) {

	}
}
