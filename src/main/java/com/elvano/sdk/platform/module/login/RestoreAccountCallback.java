/*
 * Resumes a login after the user restores an account that was pending deletion. With the restored
 * session it repeats the success steps of SessionLoginCallBack: save the account, check notices,
 * set the login flag, check for abnormal login, set realNameState to 1 and start a token login.
 * RestoreLoginCallback2 forwards that token login's result to the original caller.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class RestoreAccountCallback implements AccountRestoreCallback {
    final SessionLoginCallBack sessionCallback;

    RestoreAccountCallback(SessionLoginCallBack sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onSuccess(Session session) {
        try {
            // Saving comes first. A DbException here skips every later step, including the token
            // login, and reports code -1 with "DbException" to the caller.
            LoginManager.getInstance().saveAccount(session, this.sessionCallback.user, true);
            NoticeManager.getInstance().checkLatestNotice(this.sessionCallback.context);
            LoginManager.getInstance().setLoginFlag(this.sessionCallback.context, true);
            LoginManager.getInstance().checkAbnormalLogin(this.sessionCallback.accountLogin.context, session.getUuid(), true);
            LoginManager.getInstance().realNameState = 1;
            LoginManager.getInstance().loginWithToken(this.sessionCallback.accountLogin.context, session.getSessionId(), null, null, new RestoreLoginCallback2(this, session));
            // Only an SdkActivity context is finished; any other context is left open.
            if (this.sessionCallback.context instanceof SdkActivity) {
                ((SdkActivity) this.sessionCallback.context).finish();
                return;
            }
        } catch (DbException dbException) {
            if (this.sessionCallback.callback != null)
                this.sessionCallback.callback.onLoginFailed(-1, "DbException");
        }
    }
}
