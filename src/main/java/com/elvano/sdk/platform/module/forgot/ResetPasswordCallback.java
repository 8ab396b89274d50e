/*
 * Handles the server reply to a password reset request. A non-null successful response shows a
 * confirmation toast, records a tracking event chosen by fromAccount and finishes the activity. A
 * null response, a failure status or an HTTP failure is reported to ErrorReporter under the same
 * ResetPasswordFailed name.
 */
package com.elvano.sdk.platform.module.forgot;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class ResetPasswordCallback extends ProgressRequestCallback<BaseResponse> {

    final Activity activity;
    /**
     * When true the success event is 修改密码成功; when false the retry event 完成修改 is recorded instead.
     */
    final boolean fromAccount;
    final ForgotManager model;

    ResetPasswordCallback(ForgotManager model, Context context, Activity activity, boolean fromAccount) {
        super(context);

        this.model = model;
        this.activity = activity;
        this.fromAccount = fromAccount;
    }

    public void handleResult(BaseResponse response) {
        // The parent's onSuccess is called directly, because calling the overridden onSuccess here
        // would loop back into handleResult.
        super.onSuccess(response);

        // A null response has no status of its own, so it is reported with code 0.
        if (response == null) {
            ToastUtil.showToast(this.activity, "服务器返回数据异常");
            ErrorReporter.getInstance().reportError("ResetPasswordFailed", "修改密码失败", 0, "服务器返回数据异常");
            return;
        }

        if (response.isSuccess()) {
            ToastUtil.showToast(this.activity, "密码修改成功");
            if (fromAccount) {
                EventTracker.trackEvent(this.activity, "修改密码成功", "success");
            } else {
                EventTracker.trackRetryEvent(this.activity, "完成修改", "retrisuccess");
            }
            // The activity is closed only on success; after a failure status it stays open and the
            // server's description is shown.
            this.activity.finish();
        } else {
            ErrorReporter.getInstance().reportError("ResetPasswordFailed", "修改密码失败", response.getStatus(), response.getDesc());
            ToastUtil.showToast(this.activity, response.getDesc());
        }
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
        // The HTTP exception code takes the place of the response status, so transport failures
        // and rejected responses share one error name.
        ErrorReporter.getInstance().reportError("ResetPasswordFailed", "修改密码失败", httpException.getExceptionCode(), msg);
    }

    @Override
    public void onSuccess(BaseResponse o) {
        // A null result reaches the null branch of handleResult.
        handleResult(o);
    }
}
