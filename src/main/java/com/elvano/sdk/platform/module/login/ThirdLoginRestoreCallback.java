/*
 * Resumes a third-party login once a deleted account has been restored, repeating the success path
 * of the parent ThirdLoginResponseCallback with the parent's platform, context, listener and login
 * manager. It saves the account under the platform string plus nickname, checks notices, starts
 * notice polling and sets the login flag. It then runs the abnormal-login check, sets
 * realNameState to 4, hands the session to handleSession and finishes an SdkActivity host.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class ThirdLoginRestoreCallback implements AccountRestoreCallback {
    final ThirdLoginResponseCallback parent;

    ThirdLoginRestoreCallback(ThirdLoginResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Session session) {
        try {
            // Built the same way as in the parent, so a restored account is stored under the same
            // name as a direct login.
            String userName = this.parent.platform + session.getNickname();
            this.parent.loginManager.saveAccountWithUuid(session, new User(userName), false);
            NoticeManager.getInstance().checkLatestNotice(this.parent.context);
            NewNoticeManager.getInstance().startPolling(this.parent.context);
            this.parent.loginManager.setLoginFlag(this.parent.context, true);
            this.parent.loginManager.checkAbnormalLogin(this.parent.loginManager.context, session.getUuid(), false);
            this.parent.loginManager.realNameState = 4;
            this.parent.loginManager.handleSession(session.getSessionId(), session, null, this.parent.loginManager.loginCallback, false, userName, this.parent.loginManager.typeGuest);
            if (this.parent.context instanceof SdkActivity) {
                ((Activity) this.parent.context).finish();
            }
        } catch (DbException e) {
            // A database error stops the sequence before handleSession. The login callback gets
            // the formatted exception, and the listener's onFailure runs.
            e.printStackTrace();
            if (this.parent.loginManager.loginCallback != null) {
                this.parent.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(e));
            }
            if (this.parent.listener != null) {
                this.parent.listener.onFailure();
            }
        }
    }
}
