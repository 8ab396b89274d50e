/*
 * Turns the reply to an activation-code status request into a yes or no answer for a
 * CDKeyCallback, and reports any failure to ErrorReporter.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.CDKeyCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;

import org.json.JSONObject;

/**
 * 检查激活码状态回调类
 */
class ActivateStatusCallback extends ProgressRequestCallback<String> {
    private final LoginManager loginManager;
    private final CDKeyCallback callback;

    ActivateStatusCallback(LoginManager loginManager, Context context, CDKeyCallback callback) {
        super(context);
        this.loginManager = loginManager;
        this.callback = callback;
    }

    /**
     * optInt yields 0 when "code" is missing, so a missing code or {"code":0} gives
     * onSuccess(true, 0), while {"code":5} gives onSuccess(false, -1). Text that is not JSON
     * throws, is reported with code 0, and ends in onFailed.
     */
    public void handleActivateStatusResponse(String content) {
        super.onSuccess(content);
        try {
            int code = new JSONObject(content).optInt("code");
            if (code == 0) {
                callback.onSuccess(true, 0);
            } else {
                callback.onSuccess(false, -1);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError("GetActivateStatusFailed", "获取激活码状态失败", 0, "服务器返回数据异常");
            e.printStackTrace();
            callback.onFailed();
        }
    }

    /**
     * On a network or HTTP failure, the exception code and the raw body are reported, and then the
     * caller gets onFailed.
     */
    @Override
    public void onFailure(HttpException exception, String content) {
        Log.d("LoginManager", "onFailure: " + content);
        ErrorReporter.getInstance().reportError("GetActivateStatusFailed", "获取激活码状态失败", exception.getExceptionCode(), content);
        callback.onFailed();
    }

    @Override
    public void onSuccess(String response) {
        handleActivateStatusResponse(response);
    }
}
