/*
 * Handles the result of the token login started by RestoreAccountCallback and forwards it to the
 * AccountCallback held by the original SessionLoginCallBack, reached through
 * restoreCallback.sessionCallback. It mirrors LoginTokenCallback: failure clears the stored
 * accounts, the login flag and the unread notice state, and success reports the restored session's
 * token, uuid and login time.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class RestoreLoginCallback2 implements AccountCallback {
    final RestoreAccountCallback restoreCallback;
    final Session session;

    RestoreLoginCallback2(RestoreAccountCallback restoreCallback, Session session) {
        this.restoreCallback = restoreCallback;
        this.session = session;
    }

    @Override
    public void onLoginFailed(int code, String message) {
        // The reset undoes the saved account and the login flag set by RestoreAccountCallback
        // before the token login started.
        SdkConfigManager.getInstance().setAccounts((Accounts) null);
        LoginManager.getInstance().setLoginFlag(this.restoreCallback.sessionCallback.accountLogin.context, false);
        NoticeManager.getInstance().setUnread(false);
        if (this.restoreCallback.sessionCallback.callback != null)
            this.restoreCallback.sessionCallback.callback.onLoginFailed(code, message);
    }

    @Override
    public void onLoginSuccess(AuthInfo info) {
        // With no caller callback, a success is neither forwarded nor tracked.
        if (this.restoreCallback.sessionCallback.callback != null) {
            AuthInfo authInfo = new AuthInfo(this.session.getToken(), this.session.getUuid(), this.session.getLoginTs());
            // The restored login is always reported as guest, whatever type the session has.
            authInfo.setGuest(true);
            this.restoreCallback.sessionCallback.callback.onLoginSuccess(authInfo);
            EventTracker.trackEvent(this.restoreCallback.sessionCallback.context, "登录成功", "loginsuccess");
        }
    }

    @Override
    public void onLogoutSuccess() {
    }
}
