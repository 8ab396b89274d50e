/*
 * Wraps an AccountCallback so that a successful login is held back until the CD key has been
 * checked. Login failures and logout are passed straight to the wrapped callback when one is
 * present.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;

class CdKeyLoginCallbackWrapper implements AccountCallback {
    final LoginManager loginManager;
    final Context context;
    final AccountCallback callback;


    CdKeyLoginCallbackWrapper(LoginManager loginManager, Context context, AccountCallback callback) {

        this.loginManager = loginManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        if (callback != null) {
            callback.onLoginFailed(code, msg);
        }
    }

    @Override
    public void onLoginSuccess(AuthInfo authInfo) {
        // Calls the LoginManager singleton rather than the loginManager field. The result arrives
        // in CdKeyVerifyCallback, which keeps authInfo until the check ends.
        LoginManager.getInstance().checkCDKeyAvailable(context, new CdKeyVerifyCallback(this, authInfo));
    }

    @Override
    public void onLogoutSuccess() {
        if (null != callback)
            callback.onLogoutSuccess();
    }


}
