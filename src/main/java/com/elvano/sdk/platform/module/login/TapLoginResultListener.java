/*
 * Receives the TapTap login outcome for the screen held by TapLoginClickListener. A cancel is only
 * logged. An error is logged, shown as a toast and reported through ErrorReporter with the SDK's
 * code and message. A success passes the access token to LoginManager as a third-party login of
 * type "tapuser".
 */
package com.elvano.sdk.platform.module.login;


import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;

import org.json.JSONObject;

class TapLoginResultListener implements TapLoginHelper.TapLoginResultCallback {
    final TapLoginClickListener clickListener;

    TapLoginResultListener(TapLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onLoginCancel() {
        // A cancel shows nothing to the user.
        Logger.debug("TapTap authorization cancelled");
    }

    public void onLoginError(AccountGlobalError error) {
        Logger.debug("TapTap authorization failed. cause: " + error.getMessage());
        ToastUtil.show(this.clickListener.model.activity, "调用TapTap登录错误");
        ErrorReporter.getInstance().report("TapTapLoginFailed", "TAPTAP登录错误", error.getCode(), error.getMessage());
    }

    public void onLoginSuccess(AccessToken token) {
        Logger.debug("TapTap authorization succeed");
        // Only access_token is wrapped in a new JSON object. If put throws, the exception is
        // printed and "{}" is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", token.access_token);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        LoginManager.getInstance().loginThirdParty(this.clickListener.model.activity, json.toString(), "tapuser", null);
    }
}
