/*
 * Receives the result of a real-name submission and reports it to an ExtRealNameCallback. Each
 * failure path (a null or unsuccessful reply, an HTTP failure or a cancellation) calls the
 * listener with false and a null name and ID card. All of these except cancellation also send an
 * AuthenticateFailed error report. On success it finishes the hosting SdkActivity, asks the login
 * manager to recheck real-name status and hands the submitted name and ID card back to the
 * listener.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class ExtRealNameRequestCallback extends ProgressRequestCallback<BaseResponse> {
    final Context context;
    final String idCard;
    final ExtRealNameCallback listener;
    final String realName;
    final LoginManager loginManager;

    /**
     * dialogContext goes to the base progress callback, while context is the screen that is
     * finished on success.
     */
    ExtRealNameRequestCallback(LoginManager loginManager, Context dialogContext, Context context, ExtRealNameCallback listener, String realName, String idCard) {
        super(dialogContext);
        this.loginManager = loginManager;
        this.context = context;
        this.listener = listener;
        this.realName = realName;
        this.idCard = idCard;
    }

    public void handleResponse(BaseResponse result) {
        super.onSuccess(result);
        if (result == null || !result.isSuccess()) {
            if (result == null) {
                this.listener.onResult(false, null, null, "服务器请求错误");
                // With no reply there is no server status, so the report uses code 0.
                ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", 0, "服务器返回数据异常");
            } else {
                ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", result.getStatus(), result.getDesc());
                this.listener.onResult(false, null, null, result.getDesc());
            }
        } else {
            if (this.context instanceof SdkActivity) {
                ((Activity) this.context).finish();
            }
            this.loginManager.checkRealNameServer(this.loginManager.context, null, null);
            this.listener.onResult(true, this.realName, this.idCard, "恭喜您，实名认证成功！");
        }
    }

    @Override
    public void onFailure(HttpException error, String content) {
        // The base onFailure is not called, so the progress dialog is dismissed here before the
        // listener hears of the failure.
        dissmissDialog();
        this.listener.onResult(false, null, null, content);
        ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", error.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(BaseResponse t) {
        handleResponse(t);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.listener.onResult(false, null, null, "取消服务器请求");
    }
}
