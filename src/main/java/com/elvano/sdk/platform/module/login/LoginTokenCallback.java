/*
 * Finishes a session login by handling the result of the token login that SessionLoginCallBack
 * starts, and forwards it to the caller's AccountCallback held by that callback. On failure it
 * undoes the login state recorded locally; on success it reports the session's own token, uuid and
 * login time instead of the AuthInfo it received.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class LoginTokenCallback implements AccountCallback {
    final SessionLoginCallBack sessionCallback;
    final Session session;

    LoginTokenCallback(SessionLoginCallBack sessionCallback, Session session) {
        this.sessionCallback = sessionCallback;
        this.session = session;
    }

    @Override
    public void onLoginFailed(int code, String message) {
        // Clearing the stored accounts, the login flag and the unread notice state reverses what
        // SessionLoginCallBack set before the token login, so a failed token login does not leave
        // the account marked as logged in.
        SdkConfigManager.getInstance().setAccounts((Accounts) null);
        LoginManager.getInstance().setLoginFlag(this.sessionCallback.accountLogin.context, false);
        NoticeManager.getInstance().setUnread(false);
        if (this.sessionCallback.callback != null)
            this.sessionCallback.callback.onLoginFailed(code, message);
    }

    @Override
    public void onLoginSuccess(AuthInfo info) {
        // With no caller callback, a success is neither forwarded nor tracked.
        if (this.sessionCallback.callback != null) {
            AuthInfo authInfo = new AuthInfo(this.session.getToken(), this.session.getUuid(), this.session.getLoginTs());
            // Every success on this path is marked as guest, whatever kind of account the session
            // belongs to.
            authInfo.setGuest(true);
            this.sessionCallback.callback.onLoginSuccess(authInfo);
            EventTracker.trackEvent(this.sessionCallback.context, "登录成功", "loginsuccess");
        }
    }

    @Override
    public void onLogoutSuccess() {
    }
}
