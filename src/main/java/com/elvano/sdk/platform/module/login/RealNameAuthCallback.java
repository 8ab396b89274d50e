/*
 * Handles the reply to a real-name submission made during login. A null or unsuccessful reply
 * shows a toast and sends an AuthenticateFailed report, while an HTTP failure is only reported
 * after the base failure handling. A successful reply runs the AuthCallback action and marks the
 * manager as logged in with auto-login enabled. It then queries anti-addiction status through
 * FcmResultCallback, which completes or fails the login, and passes the name and ID card to
 * onRealNameResult before the success toast.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class RealNameAuthCallback extends ProgressRequestCallback<BaseResponse> {
    final LoginManager.AuthCallback authCallback;
    final Context context;
    final String realName;
    final String ydIdCard;
    final LoginManager loginManager;

    RealNameAuthCallback(LoginManager loginManager, Context dialogContext, LoginManager.AuthCallback authCallback, Context context, String realName, String ydIdCard) {
        super(dialogContext);
        this.loginManager = loginManager;
        this.authCallback = authCallback;
        this.context = context;
        this.realName = realName;
        this.ydIdCard = ydIdCard;
    }

    public void handleResponse(BaseResponse result) {
        super.onSuccess(result);
        if (result == null || !result.isSuccess()) {
            if (result == null) {
                ToastUtil.show(this.context, "认证失败，请稍后重试");
                ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", 0, "服务器返回数据异常");
            } else {
                ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", result.getStatus(), result.getDesc());
                ToastUtil.show(this.context, result.getDesc());
            }
        } else {
            this.authCallback.onAction();
            this.loginManager.loggedIn = true;
            this.loginManager.autoLoginEnabled = true;
            // FcmResultCallback keeps this object so it can reach loginManager. The query's
            // outcome, not this method, decides whether login succeeds.
            this.loginManager.queryFcmStatus(this.context, new FcmResultCallback(this));
            this.loginManager.onRealNameResult(true, this.realName, this.ydIdCard);
            ToastUtil.show(this.context, "恭喜您，实名认证成功！");
        }
    }

    @Override
    public void onFailure(HttpException error, String content) {
        // No toast or caller notice follows an HTTP failure here.
        super.onFailure(error, content);
        ErrorReporter.getInstance().report("AuthenticateFailed", "提交实名认证失败", error.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(BaseResponse t) {
        handleResponse(t);
    }
}
