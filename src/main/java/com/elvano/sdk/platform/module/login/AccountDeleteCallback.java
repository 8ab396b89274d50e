/*
 * Handles the server's reply to an account restore request made while the account is pending
 * deletion. A successful reply that carries login data is turned into a Session by loginManager.
 * That session is handed to loginManager's restore callback, and then the activity is closed. Any
 * other reply, and any network failure, is sent to the error reporter under the same error name.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.base.response.AccountData;
import com.elvano.sdk.platform.module.base.response.AccountRestore;
import com.elvano.sdk.platform.module.base.response.AccountRestoreResponse;
import com.elvano.sdk.platform.module.base.response.Session;

class AccountDeleteCallback extends ProgressRequestCallback<AccountRestoreResponse> {
    final LoginManager loginManager;
    final SdkActivity activity;

    AccountDeleteCallback(LoginManager loginManager, Context context, SdkActivity activity) {
        super(context);
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AccountRestoreResponse o) {
        handleRestoreResponse(o);
    }

    /**
     * Calls the base class's onSuccess before anything else, so it runs even when the response is
     * null and the method returns early.
     */
    public void handleRestoreResponse(AccountRestoreResponse response) {
        super.onSuccess(response);
        if (response == null) {
            ErrorReporter.getInstance().reportError("AccountDeleteFailed", "账号删除失败",0, "服务器返回数据异常");
            return;
        }
        // A success flag alone is not enough. If the data object or its login data is missing, the
        // code falls through to the error report below, which uses the response's own status and
        // description.
        if (response.isSuccess()) {
            AccountRestore restore = response.getData();
            AccountData data = restore == null ? null : restore.getLogin_data();
            if (data != null) {
                Session session = loginManager.toSession(data);
                // The session goes to the restore callback that loginManager holds at this moment.
                // The activity is closed only on this path.
                loginManager.restoreCallback.onSuccess(session);
                activity.finish();
                return;
            }
        }
        ErrorReporter.getInstance().reportError("AccountDeleteFailed", "账号删除失败",response.getStatus(), response.getDesc());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Unlike the null-response case above, this reports the real exception code and message
        // rather than status 0.
        ErrorReporter.getInstance().reportError("AccountDeleteFailed", "账号删除失败",error.getExceptionCode(), msg);
    }
}
