/*
 * Receives the reply to an account-status check and passes the result to an optional
 * AccountStatusCallback. A null response, an unsuccessful one, or one without an AccountStatus
 * each give onAccountStatus(false, null). Otherwise three LoginManager flags are copied from the
 * status before the listener receives true along with that status.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;

/**
 * 检查账号状态回调类
 */
class CheckAccountCallback extends ProgressRequestCallback<CheckAccountResponse> {
    private final LoginManager loginManager;
    /**
     * May be null; every call on it is guarded.
     */
    private final LoginManager.AccountStatusCallback listener;

    CheckAccountCallback(LoginManager loginManager, Context context, LoginManager.AccountStatusCallback listener) {
        super(context);
        this.loginManager = loginManager;
        this.listener = listener;
    }

    public void handleCheckAccountResponse(CheckAccountResponse response) {
        super.onSuccess(response);
        if (response == null) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            return;
        }
        if (!response.isSuccess()) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            return;
        }
        AccountStatus status = response.getAccountStatus();
        if (status == null) {
            if (listener != null) {
                listener.onAccountStatus(false, null);
            }
            return;
        }
        // The flags are set before the listener is called, so a listener that reads them sees this
        // response's values.
        loginManager.autoLoginEnabled = status.isChare();
        loginManager.loggedIn = status.isReal();
        loginManager.realNameVerified = status.isAdDevice();
        if (listener != null) {
            listener.onAccountStatus(true, response.getAccountStatus());
        }
    }

    /**
     * Network failures only reach the listener; nothing is reported or stored.
     */
    @Override
    public void onFailure(HttpException exception, String content) {
        if (listener != null) {
            listener.onAccountStatus(false, null);
        }
    }

    @Override
    public void onSuccess(CheckAccountResponse response) {
        handleCheckAccountResponse(response);
    }
}
