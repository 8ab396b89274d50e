/*
 * Finishes an automatic login once a deleted account has been restored, taking its context, stored
 * account, session type and login manager from the AutoLoginCallback that started the restore. On
 * success it saves the restored session, starts notice checks, marks the user as logged in, hands
 * the session to the login manager and records an auto-login event chosen by account type.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;

/**
 * 自动登录过程中账号恢复成功后的回调
 */
class AccountRestoreHandler implements AccountRestoreCallback {
    /**
     * All state read here comes through this auto-login callback, so its stored account and
     * session type decide how the restored session is saved.
     */
    private final AutoLoginCallback owner;

    AccountRestoreHandler(AutoLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Session session) {
        LoginManager lm = owner.loginManager;
        // If saving the restored session fails, the user is sent to account selection and none of
        // the later login steps run.
        if (!lm.saveSessionAccount(owner.accounts.getUsername(), session, owner.sessionType)) {
            lm.startAccountModel(owner.context, "com.elvano.sdk.platform.module.login.SelectModelNew");
            return;
        }
        NoticeManager.getInstance().checkLatestNotice(owner.context);
        NewNoticeManager.getInstance().startPolling(owner.context);
        lm.setLoginFlag(owner.context, true);
        lm.checkAbnormalLogin(lm.context, session.getUuid(), owner.accounts.isGuest());
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        String uuid = accounts.getSessionId();
        // Cleared to 0 before handleSession, so that call sees 0 for this session.
        lm.realNameState = 0;
        lm.handleSession(uuid, session, owner.accounts, lm.loginCallback,
                true, owner.accounts.getUsername(), lm.typeGuest);

        // Types 6, 1 or 10, 2 and 11 each map to one tracked event, and any other type records
        // nothing.
        switch (owner.accounts.getType()) {
            case 6:
                EventTracker.trackEvent(lm.context, "自动游客登录", "autoguest");
                break;
            case 1:
            case 10:
                EventTracker.trackEvent(lm.context, "自动手机账号登录", "automobile");
                break;
            case 2:
                EventTracker.trackEvent(lm.context, "自动游族账号登录", "autoyzlogin");
                break;
            case 11:
                EventTracker.trackEvent(lm.context, "自动第三方账号登录", "autosnc");
                break;
        }
    }
}
