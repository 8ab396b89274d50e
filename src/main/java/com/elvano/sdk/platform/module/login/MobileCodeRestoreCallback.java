/*
 * Completes an SMS-code login once an account pending deletion has been restored. It repeats
 * MobileCodeLoginCallback's success steps with the parent's LoginManager, account and context:
 * save, notice check, login flag, abnormal-login check, realNameState 3 and handleSession with the
 * guest type. It then closes the activity.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;

import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class MobileCodeRestoreCallback implements AccountRestoreCallback {
    final MobileCodeLoginCallback parent;

    MobileCodeRestoreCallback(MobileCodeLoginCallback parent) {

        this.parent = parent;
    }

    @Override
    public void onSuccess(Session session) {
        try {
            // Any DbException stops the remaining steps, including closing the activity.
            // loginCallback, when set, receives the default invalid status with the formatted
            // exception.
            this.parent.loginManager.saveAccount(session, new User(this.parent.account), false);
            NoticeManager.getInstance().checkLatestNotice(this.parent.context);
            this.parent.loginManager.setLoginFlag(this.parent.context, true);
            this.parent.loginManager.checkAbnormalLogin(this.parent.loginManager.context, session.getUuid(), false);
            this.parent.loginManager.realNameState = 3;
            this.parent.loginManager.handleSession(session.getSessionId(), session, null, this.parent.loginManager.loginCallback, false, this.parent.account, this.parent.loginManager.typeGuest);
            if (this.parent.context instanceof Activity) {
                ((Activity) this.parent.context).finish();
            }
        } catch (DbException error) {
            if (this.parent.loginManager.loginCallback != null) {
                this.parent.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
            }
        }
    }
}
