/*
 * Handles the account-check HTTP reply on top of the progress request callback, turning it into
 * toasts, event and error reports, and a call on the SendCodeCallback. A successful reply yields
 * the AccountStatus, while a failed status, a null reply or a transport failure reaches the
 * callback through onError or onFailure. The HTTP layer calls onSuccess, which hands the reply to
 * handleResponse.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;

class CheckAccountCallback extends ProgressRequestCallback<CheckAccountResponse> {

    final SendCodeApi api;

    final Context context;

    final SendCodeCallback<AccountStatus> callback;

    CheckAccountCallback(SendCodeApi api, Context owner, String message, Context context, SendCodeCallback<AccountStatus> callback) {
        super(owner, message);
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    public void handleResponse(CheckAccountResponse response) {
        // The base class sees the reply before any of the branches below, including the null case.
        super.onSuccess(response);

        // A missing response shows a toast and reports, and the callback gets 9, as the code
        // request passes in this case.
        if (response == null) {
            ToastUtil.show(context, "网络请求异常，请稍后再试");

            EventReporter.report(context, "YZSDK_GetCaptchaFailed",
                    "获取验证码失败", 0, "网络请求异常，请稍后再试",
                    2);

            ErrorReporter.getInstance().report("CheckAccountExsitFailed",
                    "检查账号是否存在失败", 0, "服务器返回数据异常");

            if (callback != null) callback.onError(9);
            return;
        }

        // With no callback, a non-null reply is only reported as a failed-send event, whether or
        // not it succeeded, and no toast is shown.
        if (callback == null) {
            EventReporter.report(context, "YZSDK_GetCaptchaFailed", "获取验证码失败", response.getStatus(), response.getDesc(), 2);
            return;
        }

        if (response.isSuccess()) {
            ToastUtil.show(context, "短信已发送");
            // The status, including its session id, goes to the callback; AccountCheckCallback
            // treats a null session id there as a failure.
            AccountStatus status = response.getAccountStatus();
            if (callback != null) callback.onSuccess(status);
        } else {
            // The server's description is shown as is, and the same status and text go to both
            // reporters.
            ToastUtil.show(context, response.getDesc());
            if (callback != null)
                callback.onError(response.getStatus());

            EventReporter.report(context, "YZSDK_GetCaptchaFailed",
                    "获取验证码失败", response.getStatus(), response.getDesc(),
                    2);

            ErrorReporter.getInstance().report("CheckAccountExsitFailed",
                    "检查账号是否存在失败", response.getStatus(), response.getDesc());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A transport failure goes to the error report and to the callback.
        super.onFailure(error, msg);
        // The exception code, not a server status, is what the callback receives as its status.
        if (callback != null) callback.onFailure(error.getExceptionCode(), msg);

        ErrorReporter.getInstance().report("CheckAccountExsitFailed", "检查账号是否存在失败",
                error.getExceptionCode(), msg);

    }

    @Override
    public void onSuccess(CheckAccountResponse o) {
        handleResponse(o);
    }

}
