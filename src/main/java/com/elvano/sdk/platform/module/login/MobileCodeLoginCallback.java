/*
 * Handles the server's reply to an SMS verification-code login. It has the same branches as the
 * account login callback: success, CD-key activation, pending account deletion and failure. It
 * differs in several ways. It passes the guest session type, always sets realNameState to 3 and
 * does not start notice polling. It reports failures with source 2 under its own error name.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class MobileCodeLoginCallback extends ProgressRequestCallback<SessionResponse> {
    final LoginManager loginManager;
    final Context context;
    final String account;

    MobileCodeLoginCallback(LoginManager loginManager, Context dialogContext, String message, Context context, String account) {
        super(dialogContext, message);
        this.loginManager = loginManager;
        this.context = context;
        this.account = account;
    }

    @Override
    public void onSuccess(SessionResponse o) {
        handleSessionResponse(o);
    }

    public void handleSessionResponse(SessionResponse response) {
        // Calls the base class's onSuccess before any branch is chosen, so it also runs for a null
        // response.
        super.onSuccess(response);
        if (response != null && response.isSuccess()) {
            Session session = response.getSession();
            try {
                // A DbException here skips every later step, including closing the activity. The
                // screen stays open, and loginCallback receives the default invalid status.
                this.loginManager.saveAccount(session, new User(this.account), false);
                NoticeManager.getInstance().checkLatestNotice(this.context);
                this.loginManager.setLoginFlag(this.context, true);
                this.loginManager.checkAbnormalLogin(this.loginManager.context, session.getUuid(), false);
                // Set before handleSession runs, so it already holds 3 when the session is passed
                // on.
                this.loginManager.realNameState = 3;
                AnalysisReporter.getInstance().reportInfo("Loginsuccess", "登录成功", "3");
                // Passes typeGuest as the session type, where account login passes typeDefault.
                this.loginManager.handleSession(session.getSessionId(), session, null, this.loginManager.loginCallback, false, this.account, this.loginManager.typeGuest);
                if (this.context instanceof Activity) {
                    ((Activity) this.context).finish();
                }
            } catch (DbException error) {
                if (this.loginManager.loginCallback != null) {
                    this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
                }
            }
        } else if (response != null && response.isCdKey()) {
            // A save failure here is only printed. The CD-key screen, which is opened with
            // loginManager's context, still opens, and the activity still closes.
            try {
                this.loginManager.saveAccount(response.getSession(), new User(this.account), false);
                this.loginManager.setLoginFlag(this.context, true);
            } catch (DbException error2) {
                error2.printStackTrace();
            }
            this.loginManager.startCDKey(this.loginManager.context);
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
        } else if (response != null && response.isAccountDelete()) {
            // On this branch the session carries the restore token and end time. A restore
            // continues in MobileCodeRestoreCallback.
            String restoreToken = response.getSession().getRestoreToken();
            String endTime = response.getSession().getEndTime();
            this.loginManager.startAccountDelete(this.context, restoreToken, endTime, new MobileCodeRestoreCallback(this));
        } else {
            // A null response also lands in this branch. It then skips reporting and the toast,
            // and loginCallback is told with the default invalid status.
            if (response != null) {
                EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", response.getStatus(), response.getDesc(), 2);
                ErrorReporter.getInstance().reportError("MobileCodeLoginFailed", "短信授权码验证失败", response.getStatus(),response.getDesc());
            }
            // Example: if shouldShowAction accepts the session's action, the toast is skipped but
            // loginCallback is still told. A reply with no session shows the server's description
            // as a toast.
            if (response == null || response.getSession() == null || !this.loginManager.shouldShowAction(this.context, response.getSession().getAction(), false)) {
                if (response != null) {
                    ToastUtil.show(this.context, response.getDesc());
                    if (this.loginManager.loginCallback != null) {
                        this.loginManager.loginCallback.onLoginFailed(response.getStatus(), response.getDesc());
                    }
                } else if (this.loginManager.loginCallback != null) {
                    this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, "登录失败");
                }
            } else if (this.loginManager.loginCallback != null) {
                this.loginManager.loginCallback.onLoginFailed(response.getStatus(), response.getDesc());
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        this.loginManager.handleRateLimit(this.context, error.getMessage(), error.getExceptionCode());
        if (this.loginManager.loginCallback != null) {
            this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
        }
        EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 2);
        // Unlike account login, the error reporter gets the msg argument rather than the
        // exception's message.
        ErrorReporter.getInstance().reportError("MobileCodeLoginFailed", "短信授权码验证失败",error.getExceptionCode(), msg);
    }
}
