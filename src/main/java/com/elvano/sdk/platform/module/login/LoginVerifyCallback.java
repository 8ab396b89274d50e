/*
 * Handles the session reply of a login verification request shown with a progress dialog. A
 * successful reply finishes the calling activity and restarts login through initLogin with the
 * manager's own context and loginCallback. A null reply or an HTTP failure goes to
 * loginCallback.onLoginFailed with DefaultValues.defaultInvalid. An unsuccessful reply is passed
 * to the StatusCallback with its status and the platform string, and is also shown as a toast.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.strings.DefaultValues;

class LoginVerifyCallback extends ProgressRequestCallback<SessionResponse> {
    final Context context;
    final StatusCallback listener;
    final String platform;
    final LoginManager loginManager;

    LoginVerifyCallback(LoginManager loginManager, Context dialogContext, String dialogText, Context context, StatusCallback listener, String platform) {
        super(dialogContext, dialogText);
        this.loginManager = loginManager;
        this.context = context;
        this.listener = listener;
        this.platform = platform;
    }

    public void handleResponse(SessionResponse result) {
        super.onSuccess(result);
        if (result != null && result.isSuccess()) {
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
            // Login restarts on loginManager.context, not on the activity just finished.
            this.loginManager.initLogin(this.loginManager.context, this.loginManager.loginCallback);
            return;
        }
        if (result == null) {
            if (this.loginManager.loginCallback != null) {
                this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, "服务器返回数据异常");
            }
            return;
        }
        // The toast below is shown even when no listener was given.
        if (this.listener != null) {
            this.listener.onStatus(result.getStatus(), this.platform);
        }
        ToastUtil.show(this.context, result.getDesc());
    }

    @Override
    public void onFailure(HttpException error, String content) {
        // The base failure handling runs first, and the login callback then gets the formatted
        // exception text.
        super.onFailure(error, content);
        if (this.loginManager.loginCallback != null) {
            this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
        }
    }

    @Override
    public void onSuccess(SessionResponse t) {
        handleResponse(t);
    }
}
