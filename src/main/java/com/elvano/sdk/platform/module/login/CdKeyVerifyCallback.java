/*
 * Finishes the CD-key check started by CdKeyLoginCallbackWrapper. An available key passes the held
 * AuthInfo on to the wrapped callback. An unavailable key stores the AuthInfo on LoginManager and
 * opens the CD-key screen.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.CDKeyCallback;

/**
 * Result of the CD-key check started by CdKeyLoginCallbackWrapper.
 */
class CdKeyVerifyCallback implements CDKeyCallback {
    final CdKeyLoginCallbackWrapper parent;
    final AuthInfo info;

    CdKeyVerifyCallback(CdKeyLoginCallbackWrapper loginCallbackWrapper2, AuthInfo authInfo) {
        this.parent = loginCallbackWrapper2;
        this.info =authInfo;
    }

    @Override
    public void onSuccess(Boolean cdKeyAvailable, int act) {
        // The act argument is not read; only availability decides the branch.
        if (cdKeyAvailable) {
            if (this.parent.callback != null) {
                this.parent.callback.onLoginSuccess(this.info);
            }
        } else {
            // Stores authInfo on loginManager before the CD-key screen opens. The wrapped callback
            // is not told anything on this path.
            this.parent.loginManager.authInfo = this.info;
            this.parent.loginManager.startCDKey(this.parent.context);
        }
    }

    @Override
    public void onFailed() {
        if (this.parent.callback != null) {
            // A failed check is reported to the wrapped callback as code -1 with a fixed message.
            this.parent.callback.onLoginFailed(-1, "cdKey验证失败");
        }
    }
}
