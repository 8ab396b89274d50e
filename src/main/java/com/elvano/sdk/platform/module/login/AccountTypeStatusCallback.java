/*
 * Handles the reply to an account-status check. A missing or unverified status starts real-name
 * entry. A verified status reports the name and card to LoginManager. A failed request shows a
 * network-error toast.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

class AccountTypeStatusCallback implements LoginManager.AccountStatusCallback {
    final LoginManager loginManager;
    final Context context;
    final String accountType;

    AccountTypeStatusCallback(LoginManager manager, Context context, String accountType) {
        this.loginManager = manager;
        this.context = context;
        this.accountType = accountType;
    }

    @Override
    public void onAccountStatus(boolean success, AccountStatus status) {
        if(success) {
            if(status == null || !status.isReal()) {
                // accountType "1" selects real-name screen type 4, and any other value selects
                // type 5. The type is stored in realNameState before the screen is started with
                // it.
                loginManager.realNameState = "1".equals(accountType) ? 4 : 5;
                loginManager.startRealNameWithType(loginManager.context, loginManager.realNameState);
            } else {
                loginManager.onRealNameResult(true, status.getRealName(), status.getCard());
            }
        } else {
            ToastUtil.show(this.context, "网络请求异常，请稍后再试");
        }
    }
}
