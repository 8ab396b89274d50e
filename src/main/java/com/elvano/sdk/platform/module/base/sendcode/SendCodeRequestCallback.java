/*
 * Handles the reply to the SMS send request: on success it shows a sent toast and passes the uuid
 * kept from the request to the callback as the token. On a failed status or a null reply it shows
 * a toast, calls onError and reports. Transport failures are reported but not passed to the
 * callback.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class SendCodeRequestCallback extends ProgressRequestCallback<BaseResponse> {

    final SendCodeApi api;

    final Context context;

    /**
     * A raw type, so onSuccess accepts the String uuid.
     */
    final SendCodeCallback callback;

    /**
     * The login uuid sent with the request, handed back on success.
     */
    final String uuid;

    SendCodeRequestCallback(SendCodeApi api, Context owner, Context context,
                      SendCodeCallback callback, String uuid) {
        super(owner);
        this.api = api;
        this.context = context;
        this.callback = callback;
        this.uuid = uuid;
    }

    public void handleResponse(BaseResponse response) {
        super.onSuccess(response);

        if (response == null) {
            ToastUtil.show(context, "网络请求异常，请稍后再试");
            // A null reply reaches the callback as status 9, as in the account check.
            if (callback != null)
                callback.onError(9);

            EventReporter.report(context, "YZSDK_GetCaptchaFailed", "获取验证码失败",
                    0, "网络请求异常，请稍后再试", 2);

            ErrorReporter.getInstance().report("GetPhoneSMSFailed", "发送短信验证码失败", 0, "服务器返回数据异常");

            return;

        }

        // With no callback, even a successful reply is only reported as a failed-send event.
        if (callback == null) {
            EventReporter.report(context, "YZSDK_GetCaptchaFailed", "获取验证码失败", response.getStatus(), response.getDesc(), 2);
            return;
        }

        if (response.isSuccess()) {
            ToastUtil.show(context, "短信已发送");
            // CaptchaCallback stores this uuid as the captcha token.
            if (callback != null) callback.onSuccess(uuid);

        } else {
            ToastUtil.show(context, response.getDesc());
            if (callback != null)
                callback.onError(response.getStatus());

            EventReporter.report(context, "YZSDK_GetCaptchaFailed", "获取验证码失败", response.getStatus(), response.getDesc(), 2);

            ErrorReporter.getInstance().report("GetPhoneSMSFailed", "发送短信验证码失败", response.getStatus(), response.getDesc());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        ErrorReporter.getInstance().report("GetPhoneSMSFailed", "发送短信验证码失败",
                error.getExceptionCode(), msg);

    }

    @Override
    public void onSuccess(BaseResponse o) {
        handleResponse(o);
    }
}
