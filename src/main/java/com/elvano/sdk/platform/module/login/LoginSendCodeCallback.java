/*
 * Links the register step of AccountLogin to its login step. A registered User is passed to login
 * with the original context and callback. On failure, the base class handles the code, the loading
 * dialog is dismissed, and the code and message go to the callback if one is set.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class LoginSendCodeCallback extends SendCodeCallback<User> {
    final AccountLogin manager;
    final AccountCallback callback;
    final Context context;

    LoginSendCodeCallback(AccountLogin accountLogin, AccountCallback callback, Context activity) {
        this.manager = accountLogin;
        this.callback = callback;
        this.context = activity;
    }

    @Override
    public void onFailed(final int code, final String message) {
        super.handleFailedCode(code);
        manager.dismissLoading();
        if (callback != null) {
            callback.onLoginFailed(code, message);
        }
    }

    @Override
    public void onSuccess(User response) {
        // The loading dialog is left open here; login reuses it and only changes its text.
        manager.login(this.context, response, this.callback);
    }
}
