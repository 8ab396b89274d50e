/*
 * Finishes the login that LoginRequestCallback started, once an account pending deletion has been
 * restored, reusing that callback's login manager, context, user and caller callback. It repeats
 * the normal success path in order: save the account, start the notice checks, set the login flag,
 * check for abnormal login, set realNameState to 1 and hand the session to handleSession. It then
 * closes the context if it is an SdkActivity.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class AccountRestoreListener implements AccountRestoreCallback {
    final LoginRequestCallback requestCallback;

    AccountRestoreListener(LoginRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess(Session session) {
        try {
            // A DbException here or in a later step skips the remaining steps and reports -1 with
            // "DbException" to the caller's callback, if one is set.
            this.requestCallback.loginManager.saveAccount(session, this.requestCallback.user, true);
            NoticeManager.getInstance().checkLatestNotice(this.requestCallback.context);
            NewNoticeManager.getInstance().startPolling(this.requestCallback.context);
            this.requestCallback.loginManager.setLoginFlag(this.requestCallback.context, true);
            // Uses the login manager's own context here, not the context of the request.
            this.requestCallback.loginManager.checkAbnormalLogin(this.requestCallback.loginManager.context, session.getUuid(), true);
            this.requestCallback.loginManager.realNameState = 1;
            this.requestCallback.loginManager.handleSession(session.getSessionId(), session, null, this.requestCallback.loginManager.loginCallback, true, this.requestCallback.user.getUsername(), this.requestCallback.loginManager.typeDefault);
            if ((this.requestCallback.context instanceof SdkActivity)) {
                ((SdkActivity) this.requestCallback.context).finish();
                return;
            }
        } catch (DbException e) {
            if (null != this.requestCallback.callback) {
                this.requestCallback.callback.onLoginFailed(-1, "DbException");
            }
        }
    }
}
