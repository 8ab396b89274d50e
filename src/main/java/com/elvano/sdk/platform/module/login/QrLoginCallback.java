/*
 * Handles the server's reply to a QR-code login report. A successful reply is only logged. A
 * failed reply is sent to the error reporter and shown as a toast with the server's description. A
 * network failure is reported but not shown.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class QrLoginCallback extends ProgressRequestCallback<BaseResponse> {
    final LoginManager loginManager;

    QrLoginCallback(LoginManager loginManager, Context context) {
        super(context);
        this.loginManager = loginManager;
    }

    @Override
    public void onSuccess(BaseResponse o) {
        handleQrLoginResponse(o);
    }

    public void handleQrLoginResponse(BaseResponse response) {
        super.onSuccess(response);
        Logger.debug("扫码登陆上报结果：" + response.getStatus() + "    desc:" + response.getDesc());
        if (response.isSuccess()) {
            Logger.info("扫码登陆上报成功");
        } else {
            ErrorReporter.getInstance().reportError("QrAuthLoginFailed", "扫码登录失败",response.getStatus(), response.getDesc());
            // The toast uses loginManager's context, not the context given to the base class.
            ToastUtil.show(loginManager.context, response.getDesc());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Only the exception code and the msg argument are reported; no toast is shown.
        ErrorReporter.getInstance().reportError("QrAuthLoginFailed", "扫码登录失败",error.getExceptionCode(), msg);
    }
}
