/*
 * Passes the result of a guest-mode anti-addiction query to an optional OnChildFCMResultListener.
 * Null, unsuccessful and network-failed replies give onResult(false, null) and are reported to
 * ErrorReporter. A successful reply without a status gives the same result with no report, and
 * only a reply that has a status gives onResult(true, status).
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.base.response.GuestModeFCMResponse;

/**
 * 游客模式防沉迷查询回调类
 */
class GuestModeFcmCallback extends ProgressRequestCallback<GuestModeFCMResponse> {
    private final LoginManager loginManager;
    private final OnChildFCMResultListener listener;

    GuestModeFcmCallback(LoginManager loginManager, Context context, OnChildFCMResultListener listener) {
        super(context);
        this.loginManager = loginManager;
        this.listener = listener;
    }

    public void handleGuestFcmResponse(GuestModeFCMResponse response) {
        super.onSuccess(response);
        // A null response is reported with code 0 and a fixed message.
        if (response == null) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            ErrorReporter.getInstance().reportError("CheckGuestFcmFailed", "防沉迷查询失败", 0, "服务器返回数据异常");
            return;
        }
        if (!response.isSuccess()) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            // Unlike the account checks, this response type is reported with getCode and getMsg.
            ErrorReporter.getInstance().reportError("CheckGuestFcmFailed", "防沉迷查询失败", response.getCode(), response.getMsg());
            return;
        }
        if (response.getGuestModeFCMStatus() == null) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(true, response.getGuestModeFCMStatus());
        }
    }

    /**
     * On a network failure, the listener is told first, and then a report is sent with the
     * exception code and the raw body.
     */
    @Override
    public void onFailure(HttpException exception, String content) {
        if (listener != null) {
            listener.onResult(false, null);
        }
        ErrorReporter.getInstance().reportError("CheckGuestFcmFailed", "防沉迷查询失败", exception.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(GuestModeFCMResponse response) {
        handleGuestFcmResponse(response);
    }
}
