/*
 * Handles a status reply in which only the unverified case acts. A missing or unverified status
 * opens real-name entry as type 3, and a verified status does nothing. A failed request shows a
 * network-error toast.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

class UnverifiedStatusCallback implements LoginManager.AccountStatusCallback {
    final LoginManager loginManager;
    final Context context;

    UnverifiedStatusCallback(LoginManager manager, Context context) {
        this.loginManager = manager;
        this.context = context;
    }

    @Override
    public void onAccountStatus(boolean success, AccountStatus status) {
        if(success) {
            if(status == null || !status.isReal()) {
                LoginManager.getInstance().isRealNameVerified();
                loginManager.startRealNameWithType(loginManager.context, 3);
            }

        } else {
            ToastUtil.show(this.context, "网络请求异常，请稍后再试");
        }
    }
}
