/*
 * Wraps a caller's AccountCallback around one login session. On success it may report login
 * statistics, then builds an AuthInfo from the session's token, uuid and login time and forwards
 * it. On failure it clears the stored accounts, the login flag and the unread-notice mark before
 * forwarding the code and message. Logout is not forwarded.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.util.SdkStatistics;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class LoginCallbackWrapper implements AccountCallback {
    final AccountCallback callback;
    final String from;
    final Boolean isUserLogin;
    final int mode;
    final Accounts accounts;
    final Session session;
    final LoginManager loginManager;

    LoginCallbackWrapper(LoginManager loginManager, int mode, Accounts accounts, Session session, String from, AccountCallback callback, Boolean isUserLogin) {
        this.loginManager = loginManager;
        this.mode = mode;
        this.accounts = accounts;
        this.session = session;
        this.from = from;
        this.callback = callback;
        this.isUserLogin = isUserLogin;
    }

    @Override
    public void onLoginSuccess(AuthInfo auth) {
        // Statistics are skipped for the typeLogin mode and whenever shouldShowAction returns
        // true. The guest flag comes from the accounts when present, and otherwise from comparing
        // mode with typeGuest.
        if (this.mode != this.loginManager.typeLogin) {
            boolean isGuest = this.accounts != null ? this.accounts.isGuest() : this.mode != this.loginManager.typeGuest;
            if (!this.loginManager.shouldShowAction(this.loginManager.context, this.session.getAction(), isGuest)) {
                SdkStatistics.getInstance().report(this.loginManager.context, this.from, this.session.getType());
            }
        }
        // A null callback still lets the statistics step above run.
        if (this.callback != null) {
            AuthInfo authInfo = new AuthInfo(this.session.getToken(), this.session.getUuid(), this.session.getLoginTs());
            // isUserLogin is unboxed here, so it must not be null whenever a callback is set. The
            // guest flag is set only for user logins, and a null accounts counts as a guest.
            if (this.isUserLogin.booleanValue()) {
                if (this.accounts == null) {
                    authInfo.setGuest(true);
                } else {
                    authInfo.setGuest(this.accounts.isGuest());
                }
            }
            this.callback.onLoginSuccess(authInfo);
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // State is cleared before the caller is told, so the callback already sees a logged-out
        // SDK.
        SdkConfigManager.getInstance().setAccounts((Accounts) null);
        LoginManager.getInstance().setLoginFlag(this.loginManager.context, false);
        NoticeManager.getInstance().setUnread(false);
        if (this.callback != null) {
            this.callback.onLoginFailed(code, msg);
        }
    }

    /**
     * Logout events reaching this wrapper are dropped.
     */
    @Override
    public void onLogoutSuccess() {
    }
}
