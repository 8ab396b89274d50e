/*
 * Forwards an account-status reply to a caller's RealNameCallback. A verified status passes true
 * with its name and card, and anything else passes false with two empty strings. The success flag
 * is not read, so a failed request also reports false. When no callback was given, the reply is
 * dropped.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.module.base.AccountStatus;

class RealNameResultCallback implements LoginManager.AccountStatusCallback {
    final LoginManager loginManager;
    final RealNameCallback callback;

    RealNameResultCallback(LoginManager loginManager, RealNameCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onAccountStatus(boolean success, AccountStatus status) {
        if(this.callback == null) {
            return;
        }

        if(status != null && status.isReal()) {
            this.callback.onResult(true, status.getRealName(), status.getCard());
        } else {
            this.callback.onResult(false, "", "");
        }
    }
}
