/*
 * Continues an automatic login after a deleted account has been restored, using the accounts,
 * session type, context and skipRedirect of the parent LoginCallback. When saveSessionAccount
 * accepts the session, it checks notices, starts notice polling, sets the login flag, runs the
 * abnormal-login check and hands the session to handleSession. When saveSessionAccount refuses,
 * the account selection screen opens instead. With skipRedirect at 0 it also tracks an auto-login
 * event whose label and key depend on the account type.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;

class RestoreLoginCallback implements AccountRestoreCallback {
    final LoginCallback parent;

    RestoreLoginCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Session session) {
        if (this.parent.loginManager.saveSessionAccount(this.parent.accounts.getUsername(), session, this.parent.sessionType)) {
            NoticeManager.getInstance().checkLatestNotice(this.parent.context);
            NewNoticeManager.getInstance().startPolling(this.parent.context);
            this.parent.loginManager.setLoginFlag(this.parent.context, true);
            this.parent.loginManager.checkAbnormalLogin(this.parent.loginManager.context, this.parent.accounts.getUuid(), this.parent.accounts.isGuest());
            // The session id is read from the accounts that SdkConfigManager holds, not from the
            // parent's accounts.
            this.parent.loginManager.handleSession(SdkConfigManager.getInstance().getAccounts().getSessionId(), session, this.parent.accounts, this.parent.loginManager.loginCallback, true, this.parent.accounts.getUsername(), this.parent.loginManager.typeGuest);
            if (this.parent.skipRedirect == 0) {
                Context context = this.parent.loginManager.context;
                // These defaults stay in place for type 6.
                String label = "\u81ea\u52a8\u6e38\u5ba2\u767b\u5f55";
                String key = "autoguest";
                // Types 1 and 10 share one event, and any type not listed returns without
                // tracking.
                switch (this.parent.accounts.getType()) {
                    case 1:
                    case 10:
                        label = "\u81ea\u52a8\u624b\u673a\u8d26\u53f7\u767b\u5f55";
                        key = "automobile";
                        break;
                    case 2:
                        label = "\u81ea\u52a8\u6e38\u65cf\u8d26\u53f7\u767b\u5f55";
                        key = "autoyzlogin";
                        break;
                    case 6:
                        break;
                    case 11:
                        label = "\u81ea\u52a8\u7b2c\u4e09\u65b9\u8d26\u53f7\u767b\u5f55";
                        key = "autosnc";
                        break;
                    default:
                        return;
                }
                EventTracker.onEvent(context, label, key);
                return;
            }
            return;
        }
        // Reached only when saving the session fails.
        this.parent.loginManager.startAccountModel(this.parent.context, "com.elvano.sdk.platform.module.login.SelectModelNew");
    }
}
