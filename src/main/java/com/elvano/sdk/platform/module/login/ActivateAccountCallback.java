/*
 * Handles the server reply to an activation-code request. The response is parsed as JSON: code 0
 * reports success to the CDKeyCallback and then completes the pending login with the manager's
 * stored authInfo, while any other code reports failure and passes that code on. Parse errors and
 * HTTP failures both call onFailed and send an error report.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.CDKeyCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;

import org.json.JSONObject;

class ActivateAccountCallback extends ProgressRequestCallback<String> {
	final LoginManager manager;
	final CDKeyCallback callback;

	ActivateAccountCallback(LoginManager manager, Context context, CDKeyCallback callback) {
		super(context);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String response) {
		// All parsing lives in the public handleResponse, which also runs the base-class success
		// handling.
		handleResponse(response);
	}

    public void handleResponse(String response) {
        // The ProgressRequestCallback success handling runs first, before any parsing.
        super.onSuccess(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "code" is absent, so a JSON object without a code is treated
            // as success.
            int resultCode = jsonObject.optInt("code");
            if (resultCode == 0) {
                callback.onSuccess(true, resultCode);

                // With no loginCallback set, only the activation-code callback learns of the
                // success.
                if (manager.loginCallback != null) {
                    manager.loginCallback.onLoginSuccess(manager.authInfo);
                }
            } else {
                callback.onSuccess(false, resultCode);
            }
        } catch (Exception e) {
            // Reached when the response is not valid JSON or a callback throws; the report carries
            // code 0.
            e.printStackTrace();
            ErrorReporter.getInstance().report("ActivateAccountFailed", "激活码激活失败", 0,
                    "服务器返回数据异常");
            callback.onFailed();
        }
    }

    @Override
    public void onFailure(HttpException ex, String strMsg) {
        Log.d("LoginManager", "onFailure: " + strMsg);
        callback.onFailed();
        // Unlike the parse-failure path, this report carries the HTTP exception code and the
        // failure message.
        ErrorReporter.getInstance().report("ActivateAccountFailed", "激活码激活失败", ex.getExceptionCode(),
                strMsg);
    }
}
