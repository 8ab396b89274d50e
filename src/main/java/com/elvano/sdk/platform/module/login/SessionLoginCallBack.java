/*
 * Handles the server's reply to an account login made through AccountLogin. A CD-key reply saves
 * the account and opens the CD-key screen. An account pending deletion opens the restore screen
 * with RestoreAccountCallback. A plain success saves the session and starts a token login that
 * LoginTokenCallback completes. Anything else goes to LoginManager's error handling and is
 * reported as a failure. The follow-up callbacks read the caller's callback, context and user
 * through this object. Cancel and network failure also dismiss the AccountLogin loading indicator.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.LoginRecordManager;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class SessionLoginCallBack extends RequestCallBack<SessionResponse> {
    final AccountLogin accountLogin;
    /**
     * May be null; each direct call on it here and in the follow-up callbacks checks for null
     * first.
     */
    final AccountCallback callback;
    final Context context;
    final User user;

    SessionLoginCallBack(AccountLogin accountLogin, AccountCallback callback, Context context, User user) {
        this.accountLogin = accountLogin;
        this.callback = callback;
        this.context = context;
        this.user = user;
    }

    /**
     * Calls the base onSuccess first with the same response, then dismisses the loading indicator
     * before any branch runs.
     */
    public void handleResponse(SessionResponse response) {
        super.onSuccess(response);
        this.accountLogin.dismissLoading();
        // The CD-key check comes before the success check, so a CD-key reply wins. Its early
        // return skips the finish-and-record step at the end.
        if (response != null && response.isCdKey()) {
            try {
                // A DbException while saving is only printed, and setLoginFlag is then skipped,
                // but the CD-key screen still opens.
                LoginManager.getInstance().saveAccount(response.getSession(), this.user, true);
                LoginManager.getInstance().setLoginFlag(this.context, true);
            } catch (DbException dbException) {
                dbException.printStackTrace();
            }
            LoginManager.getInstance().startCDKey(this.accountLogin.context);
            if (this.context instanceof Activity)
                ((Activity) this.context).finish();
            return;
        }
        if (response != null && (response.isSuccess() || response.isAccountDelete())) {
            // Inside this branch pending deletion is tested first, so a reply marked both success
            // and account-delete goes to the restore screen.
            if (response != null && response.isAccountDelete()) {
                // Account is pending deletion: offer to restore it first
                String restoreToken = response.getSession().getRestoreToken();
                String endTime = response.getSession().getEndTime();
                // RestoreAccountCallback resumes the login from its onSuccess with the restored
                // session.
                LoginManager.getInstance().startAccountDelete(this.context, restoreToken, endTime, new RestoreAccountCallback(this));
            } else {
                Session session = response.getSession();
                try {
                    // The save comes before the flag and the token login. A DbException skips the
                    // rest and reports -1 with "DbException" to the caller.
                    LoginManager.getInstance().saveAccount(session, this.user, true);
                    NoticeManager.getInstance().checkLatestNotice(this.context);
                    LoginManager.getInstance().setLoginFlag(this.context, true);
                    LoginManager.getInstance().checkAbnormalLogin(this.accountLogin.context, session.getUuid(), true);
                    LoginManager.getInstance().realNameState = 1;
                    // The caller is not told of success here. LoginTokenCallback reports success
                    // or failure once the token login finishes.
                    LoginManager.getInstance().loginWithToken(this.accountLogin.context, session.getSessionId(), null, null, new LoginTokenCallback(this, session));
                    if (this.context instanceof SdkActivity) {
                        ((SdkActivity) this.context).finish();
                    }
                } catch (DbException dbException) {
                    if (this.callback != null)
                        this.callback.onLoginFailed(-1, "DbException");
                }
            }
        } else {
            // handleSessionResponse returns whether it dealt with the error itself. Only when it
            // did not does the caller get onLoginFailed with DefaultValues.defaultInvalid and the
            // server's description.
            boolean handled = LoginManager.getInstance().handleSessionResponse(this.context, this.user.getUsername(), this.callback, response);
            if (this.callback != null && !handled)
                this.callback.onLoginFailed(DefaultValues.defaultInvalid, response.getDesc());
            // A present reply is reported with the server's status and description; a null reply
            // is reported with status 0 and a fixed message.
            if (response != null) {
                EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", response.getStatus(), response.getDesc(), 1);
            } else {
                EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, "服务器返回数据异常", 1);
            }
        }
        // Runs after the success, account-delete and error branches whenever the reply carries a
        // session; the CD-key branch has already returned.
        if (response != null && response.getSession() != null) {
            // The isFinishing check keeps an activity that the success branch already finished
            // from being finished again.
            if (this.context instanceof SdkActivity && !((SdkActivity) this.context).isFinishing())
                ((SdkActivity) this.context).finish();
            // Because && short-circuits left to right, shouldShowAction runs for every reply with
            // a session. The account is recorded only when it returns false and the reply is a
            // success.
            if (!LoginManager.getInstance().shouldShowAction(this.context, response.getSession().getAction(), true) && response.isSuccess())
                LoginRecordManager.getInstance().recordAccount(this.context, this.user.getUsername(), response.getSession().getType());
        }
    }

    /**
     * On cancel only the indicator is dismissed; the caller's callback gets nothing.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
        this.accountLogin.dismissLoading();
    }

    /**
     * On a network failure the caller gets DefaultValues.sessionCode with the formatted exception
     * text. The report uses status 0 and the raw message.
     */
    @Override
    public void onFailure(HttpException exception, String message) {
        super.onFailure(exception, message);
        this.accountLogin.dismissLoading();
        if (this.callback != null)
            this.callback.onLoginFailed(DefaultValues.sessionCode, CommonUtils.formatException(exception));
        EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, message, 1);
    }

    @Override
    public void onSuccess(SessionResponse result) {
        handleResponse(result);
    }
}
