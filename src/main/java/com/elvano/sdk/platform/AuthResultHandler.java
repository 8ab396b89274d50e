/*
 * Turns a pay-status check into an authentication result: a successful check flagged with
 * is_forbid 1 reports code -10011 and a tip from manager.payTips, and anything else reports code 0
 * with an empty message.
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.module.base.FCMPayStatus;
import com.elvano.sdk.platform.module.login.LoginManager.PayStatusCallback;

class AuthResultHandler implements PayStatusCallback {
    final SdkManager manager;
    final OnAuthenticationCallback callback;

    AuthResultHandler(SdkManager manager, OnAuthenticationCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPayStatus(boolean success, FCMPayStatus payStatus) {
        int code = 0;
        String msg = "";
        if (success) {
            // forbid_status indexes payTips directly, so it must lie within that array; for
            // example, forbid_status 2 sends payTips[2].
            if (payStatus != null && payStatus.is_forbid == 1) {
                if (callback == null) {
                    return;
                }
                code = -10011;
                msg = manager.payTips[payStatus.forbid_status];
                callback.onResult(code, msg);
            } else {
                if (callback == null) {
                    return;
                }
                callback.onResult(code, msg);
            }
        } else {
            // A failed check reaches the callback with the same 0 and empty message as an allowed
            // result.
            if (callback == null) {
                return;
            }
            callback.onResult(code, msg);
        }
    }
}
