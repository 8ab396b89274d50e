/*
 * Checks the anti-addiction payment status before a recharge and passes the result to a
 * PayStatusCallback. When a callback is set, each outcome calls onPayStatus. It passes true with
 * the FCMPayStatus only when the reply succeeded and carries a status; otherwise it passes false
 * with null. Null replies, failed replies and network failures are also sent to the error
 * reporter.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.base.FCMPayStatus;
import com.elvano.sdk.platform.module.base.response.GetPayInfoResponse;

class RechargeFcmCheckCallback extends ProgressRequestCallback<GetPayInfoResponse> {
    final LoginManager loginManager;
    final LoginManager.PayStatusCallback callback;

    RechargeFcmCheckCallback(LoginManager loginManager, Context context, LoginManager.PayStatusCallback callback) {
        super(context);
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GetPayInfoResponse o) {
        handlePayInfoResponse(o);
    }

    public void handlePayInfoResponse(GetPayInfoResponse response) {
        super.onSuccess(response);
        if (response == null) {
            if (this.callback != null)
                this.callback.onPayStatus(false, null);
            ErrorReporter.getInstance().reportError("CheckRechargeFcmFailed", "充值防沉迷检查失败",0, "服务器返回数据异常");
            return;
        }
        if (!response.isSuccess()) {
            if (this.callback != null) {
                this.callback.onPayStatus(false, null);
            }
            // This response type uses getCode and getMsg, where the login replies use status and
            // description.
            ErrorReporter.getInstance().reportError("CheckRechargeFcmFailed", "充值防沉迷检查失败",response.getCode(), response.getMsg());
            return;
        }

        FCMPayStatus payStatus = response.getFCMPayStatus();
        // A successful reply with no payment status counts as a failure but is not reported as an
        // error.
        if (payStatus == null) {
            if (this.callback != null)
                this.callback.onPayStatus(false, null);
            return;
        }
        this.callback.onPayStatus(true, payStatus);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The base class's onFailure is not called here. The callback is told first, and then the
        // exception code and msg are reported.
        if (this.callback != null) {
            this.callback.onPayStatus(false, null);
        }
        ErrorReporter.getInstance().reportError("CheckRechargeFcmFailed", "充值防沉迷检查失败",error.getExceptionCode(), msg);
    }
}
