/*
 * Receives the QQ SDK's login result for a SelectModel screen. Every outcome first dismisses the
 * loading indicator that the click listener showed. Only a completed login goes on, passing the QQ
 * access token to LoginManager as a third-party login of type "qquser".
 */
package com.elvano.sdk.platform.module.login;


import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final SelectModel model;

    QqLoginListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onCancel() {
        this.model.dismissLoading();
        // A cancel is only logged, and the user sees no message.
        Logger.error("onCancel");
    }

    @Override
    public void onComplete(Object result) {
        this.model.dismissLoading();
        Logger.error("onComplete");
        // Only access_token is copied from the SDK result into a new JSON object. If the result
        // cannot be parsed or lacks that key, the exception is printed and the empty object "{}"
        // is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", (new JSONObject(result.toString())).get("access_token"));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        LoginManager.getInstance().loginThirdParty(this.model.activity, json.toString(), "qquser", null);
    }

    @Override
    public void onError(UiError error) {
        this.model.dismissLoading();
        Logger.error("code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail);
        ToastUtil.show(this.model.activity, "调用QQ登录错误");
    }

    /**
     * Warnings are ignored, so the loading indicator is left as it is.
     */
    @Override
    public void onWarning(int code) {
    }
}
