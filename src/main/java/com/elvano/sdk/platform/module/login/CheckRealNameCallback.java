/*
 * Handles the reply to a real-name check in the same order as the account check, but updates only
 * autoLoginEnabled and loggedIn, and reports failures to ErrorReporter. A null response, an
 * unsuccessful one or a network failure is reported and yields onAccountStatus(false, null). A
 * successful reply without an AccountStatus yields the same result with no report.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;

/**
 * 检查实名认证状态回调类
 */
class CheckRealNameCallback extends ProgressRequestCallback<CheckAccountResponse> {
    private final LoginManager loginManager;
    private final LoginManager.AccountStatusCallback listener;

    CheckRealNameCallback(LoginManager loginManager, Context context,
                          LoginManager.AccountStatusCallback listener) {
        super(context);
        this.loginManager = loginManager;
        this.listener = listener;
    }

    public void handleRealNameResponse(CheckAccountResponse response) {
        super.onSuccess(response);

        if (response == null) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            // A null response is reported with code 0 and a fixed message.
            ErrorReporter.getInstance().reportError("CheckRealNameFailed", "检查实名认证失败", 0, "服务器返回数据异常");
            return;
        }

        if (!response.isSuccess()) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            // The server's own status and description are what get reported here.
            ErrorReporter.getInstance().reportError("CheckRealNameFailed", "检查实名认证失败", response.getStatus(), response.getDesc());
            return;
        }

        AccountStatus status = response.getAccountStatus();
        if (status == null) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            return;
        }

        // Both flags are written before the listener is told, so it can read them;
        // realNameVerified is not changed on this path.
        loginManager.autoLoginEnabled = status.isChare();
        loginManager.loggedIn = status.isReal();

        if (listener != null) {
            listener.onAccountStatus(true, response.getAccountStatus());
        }
    }

    /**
     * The listener is called before the report, which uses the exception code and the raw body.
     */
    @Override
    public void onFailure(HttpException exception, String content) {
        if (listener != null) {
            listener.onAccountStatus(false, null);
        }
        ErrorReporter.getInstance().reportError("CheckRealNameFailed", "检查实名认证失败", exception.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(CheckAccountResponse response) {
        handleRealNameResponse(response);
    }
}
