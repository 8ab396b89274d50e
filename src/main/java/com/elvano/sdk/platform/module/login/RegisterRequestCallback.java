/*
 * Handles the guest registration reply for AccountLogin. A successful reply passes the new User to
 * the SendCodeCallback, which goes on to log in. A null or failed reply shows a toast, fails the
 * callback with the default invalid code, and reports the failure to both the event and error
 * reporters. A network failure fails the callback with sessionCode and the message, and reports it
 * the same way.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.regist.RegistResponse;

class RegisterRequestCallback extends RequestCallBack<RegistResponse> {
    final AccountLogin manager;
    final Context context;
    /**
     * May be null; every call on it in this class is guarded.
     */
    final SendCodeCallback callback;

    RegisterRequestCallback(AccountLogin accountLogin, Context activity, SendCodeCallback callback) {
        this.manager = accountLogin;
        this.context = activity;
        this.callback = callback;
    }

    public void handleResponse(final RegistResponse registResponse) {
        // The base class sees the response before it is checked.
        super.onSuccess(registResponse);
        // A null response is toasted, passed to the callback as a failure and reported, then the
        // method returns.
        if (null == registResponse) {
            ToastUtil.show(context, "服务器返回数据异常");
            if (callback != null) {
                callback.onFailed(DefaultValues.defaultInvalid, "服务器返回数据异常");
            }
            EventReporter.report(context, "YZSDK_RegisterFailed", "注册失败", 0, "服务器返回数据异常", 1);
            ErrorReporter.getInstance().reportError("GuestRegisterFailed", "游客注册失败", 0, "服务器返回数据异常");
            return;
        }
        if (registResponse.isSuccess()) {
            if (null != callback) {
                callback.onSuccess(registResponse.getUser());
            }
        } else{
            // The toast and the failure reports use the server's description and status, so the
            // user sees the server's reason.
            ToastUtil.show(context, registResponse.getDesc());
            if(callback!=null) {
                callback.onFailed(DefaultValues.defaultInvalid, registResponse.getDesc());
            }
            EventReporter.report(context, "YZSDK_RegisterFailed", "注册失败", registResponse.getStatus(), registResponse.getDesc(), 1);
            ErrorReporter.getInstance().reportError("GuestRegisterFailed", "游客注册失败", registResponse.getStatus(), registResponse.getDesc());
        }
    }
    @Override
    public void onFailure(final HttpException error, final String msg) {
        super.onFailure(error, msg);
        if(callback!=null) {
            // No toast is shown for a network failure, unlike the reply failures above.
            callback.onFailed(DefaultValues.sessionCode, msg);
        }
        EventReporter.report(context, "YZSDK_RegisterFailed", "注册失败", 0, msg, 1);
        ErrorReporter.getInstance().reportError("GuestRegisterFailed", "游客注册失败", error.getExceptionCode(), msg);
    }

    @Override
    public void onSuccess(final RegistResponse t) {
        handleResponse(t);
    }
}
