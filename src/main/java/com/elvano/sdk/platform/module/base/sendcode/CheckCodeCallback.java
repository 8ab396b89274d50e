/*
 * Handles the code-check reply: on success it passes the MobileCodeKey to the callback, and on a
 * failed status it shows the server text, calls onError and reports the failure. A null reply or a
 * transport failure is shown or reported but never reaches the callback.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

class CheckCodeCallback extends ProgressRequestCallback<MobileCodeKeyResponse> {

    final SendCodeApi api;

    final Context context;

    final SendCodeCallback<MobileCodeKey> callback;

    CheckCodeCallback(SendCodeApi api, Context owner, Context context, SendCodeCallback<MobileCodeKey> callback) {
        super(owner);
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    public void handleResponse(MobileCodeKeyResponse response) {
        // The base class sees the reply first, before the null check.
        super.onSuccess(response);

        // Unlike the send and account paths, a null reply here calls no callback method, so
        // MobileCodeCallback is not told.
        if (response == null) {
            ToastUtil.show(context, "服务器返回数据异常");

            ErrorReporter.getInstance().report("CheckPhoneSMSFailed", "验证code失败", 0, "服务器返回数据异常");

            return;
        }

        if (response.isSuccess()) {
            if (callback != null) {
                callback.onSuccess(response.getMobileCodeKey());
            }
        } else {
            ToastUtil.show(context, response.getDesc());

            if (callback != null) {
                callback.onError(response.getStatus());
            }

            ErrorReporter.getInstance().report("CheckPhoneSMSFailed", "验证code失败", response.getStatus(), response.getDesc());
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        // Only the report is made here; the callback hears nothing of a transport failure.
        ErrorReporter.getInstance().report("CheckPhoneSMSFailed", "验证code失败", error.getExceptionCode(), msg);
    }

    @Override
    public void onSuccess(MobileCodeKeyResponse o) {
        handleResponse(o);
    }

}
