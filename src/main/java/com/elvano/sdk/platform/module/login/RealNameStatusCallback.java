/*
 * Handles the reply to a real-name check. A missing or unverified status opens real-name entry as
 * type 2. A verified status reports success and then opens the success screen with the name, ID
 * type and card. A failed request shows a network-error toast.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

class RealNameStatusCallback implements LoginManager.AccountStatusCallback {
    final LoginManager loginManager;
    final Context context;

    RealNameStatusCallback(LoginManager manager, Context context) {
        this.loginManager = manager;
        this.context = context;
    }

    @Override
    public void onAccountStatus(boolean success, AccountStatus status) {
        if(success) {
            if(status == null || !status.isReal()) {
                loginManager.startRealNameWithType(loginManager.context, 2);
            } else {
                loginManager.onRealNameResult(true, status.getRealName(), status.getCard());
                loginManager.startRealNameSuccess(loginManager.context, status.getRealName(), status.getIdType(), status.getCard());
            }
        } else {
            ToastUtil.show(this.context, "网络请求异常，请稍后再试");
        }
    }
}
