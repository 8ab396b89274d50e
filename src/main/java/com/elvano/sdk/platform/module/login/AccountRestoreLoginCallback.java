/*
 * Completes a login once an account pending deletion has been restored. It repeats the success
 * steps of AccountLoginCallback with the parent's LoginManager, account, context and loginMode: it
 * saves the account, starts the notice check and polling, sets the login flag, checks for abnormal
 * login and hands the session to handleSession. It then tracks the event that matches the mode and
 * closes the activity.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class AccountRestoreLoginCallback implements AccountRestoreCallback {
    /**
     * All state comes from the parent callback, so the restored login uses the same account name
     * and mode as the original request.
     */
    final AccountLoginCallback parent;

    AccountRestoreLoginCallback(AccountLoginCallback accountLoginCallback) {
        this.parent = accountLoginCallback;
    }

    @Override
    public void onSuccess(Session session) {
        try {
            // A DbException from any step skips the remaining steps. It is passed to
            // loginCallback, when one is set, with the default invalid status and the formatted
            // exception.
            this.parent.loginManager.saveAccount(session, new User(this.parent.account), false);
            NoticeManager.getInstance().checkLatestNotice(this.parent.context);
            NewNoticeManager.getInstance().startPolling(this.parent.context);
            this.parent.loginManager.setLoginFlag(this.parent.context, true);
            this.parent.loginManager.checkAbnormalLogin(this.parent.loginManager.context, session.getUuid(), false);
            this.parent.loginManager.handleSession(session.getSessionId(), session, null, this.parent.loginManager.loginCallback, false, this.parent.account, this.parent.loginManager.typeDefault);
            // Modes 0 and 1 set realNameState to 2 and mode 2 sets it to 3. Any other mode tracks
            // nothing and changes nothing.
            switch (this.parent.loginMode) {
                case 0:
                    EventTracker.trackLoginSuccess(this.parent.context, "登录成功", "loginsuccess");
                    this.parent.loginManager.realNameState = 2;
                    break;
                case 1:
                    EventTracker.trackRegisterSuccess(this.parent.context, "完成注册", "loginsuccess");
                    this.parent.loginManager.realNameState = 2;
                    break;
                case 2:
                    EventTracker.trackCodeLoginSuccess(this.parent.context, "验证码登录成功", "loginsuccessve");
                    this.parent.loginManager.realNameState = 3;
                    break;
            }
        } catch (DbException error) {
            error.printStackTrace();
            if (this.parent.loginManager.loginCallback != null) {
                this.parent.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
            }
        }
        // Sits outside the try, so the activity closes even after a save failure.
        if (this.parent.context instanceof Activity) {
            ((Activity) this.parent.context).finish();
        }
    }
}
