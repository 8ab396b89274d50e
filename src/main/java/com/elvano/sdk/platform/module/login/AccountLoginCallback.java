/*
 * Handles the server's reply to an account login or registration request and routes it to one of
 * five outcomes: full login, CD-key activation, account restore, server-side failure or invalid
 * reply. On full login it saves the account, starts the notice check and notice polling, sets the
 * login flag, checks for abnormal login and passes the session to handleSession. Failures are
 * reported to event and error reporting. They reach the caller through the optional
 * StatusCallback, a toast and loginManager's loginCallback. In onFailure, LoginManager also gets a
 * chance to handle rate limiting.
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
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;

class AccountLoginCallback extends ProgressRequestCallback<SessionResponse> {
    final LoginManager loginManager;
    final Context context;
    /**
     * Passed unchanged as the last argument of each failure event report.
     */
    final int loginSource;
    final String account;
    /**
     * Chooses which success event is tracked and what realNameState becomes. Modes 0 and 1 set it
     * to 2 and mode 2 sets it to 3; any other value tracks nothing and leaves realNameState
     * unchanged.
     */
    final int loginMode;
    /**
     * Optional, and checked for null before each use. It is told only about server-side failures,
     * never about network failures.
     */
    final StatusCallback callback;
    final String failMessage;


    /**
     * dialogContext and message go to the base class. context is used for notices, events and
     * finishing the activity. failMessage is what statusCallback receives on failure.
     */
    AccountLoginCallback(LoginManager loginManager, Context dialogContext, String message, Context context, int loginSource, String account, int loginMode, StatusCallback statusCallback, String failMessage) {
        super(dialogContext, message);
        this.loginManager = loginManager;
        this.context = context;
        this.loginSource = loginSource;
        this.account = account;
        this.loginMode = loginMode;
        this.callback = statusCallback;
        this.failMessage = failMessage;
    }

    @Override
    public void onSuccess(SessionResponse o) {
        handleSessionResponse(o);
    }

    public void handleSessionResponse(SessionResponse response) {
        // Calls the base class's onSuccess before any branch is chosen, so it also runs for a null
        // response.
        super.onSuccess(response);
        // A null response reaches the last branch, which tells loginCallback the default invalid status.
        if (response != null && response.isSuccess()) {
            Session session = response.getSession();
            try {
                // If saveAccount throws DbException, every later step in this block is skipped
                // (notices, login flag, handleSession, event tracking). The activity finish below
                // still runs.
                this.loginManager.saveAccount(session, new User(this.account), false);
                NoticeManager.getInstance().checkLatestNotice(this.context);
                NewNoticeManager.getInstance().startPolling(this.context);
                this.loginManager.setLoginFlag(this.context, true);
                // Uses loginManager's own context rather than this callback's context.
                this.loginManager.checkAbnormalLogin(this.loginManager.context, session.getUuid(), false);
                AnalysisReporter.getInstance().reportInfo("Loginsuccess", "登录成功", "3");
                this.loginManager.handleSession(session.getSessionId(), session, null, this.loginManager.loginCallback, false, this.account, this.loginManager.typeDefault);
                // Example: a code login with loginMode 2 tracks the code-login event and sets
                // realNameState to 3.
                switch (this.loginMode) {
                    case 0:
                        EventTracker.trackLoginSuccess(this.context, "登录成功", "loginsuccess");
                        this.loginManager.realNameState = 2;
                        break;
                    case 1:
                        EventTracker.trackRegisterSuccess(this.context, "完成注册", "loginsuccess");
                        this.loginManager.realNameState = 2;
                        break;
                    case 2:
                        EventTracker.trackCodeLoginSuccess(this.context, "验证码登录成功", "loginsuccessve");
                        this.loginManager.realNameState = 3;
                        break;
                }
            } catch (DbException error) {
                error.printStackTrace();
                if (this.loginManager.loginCallback != null) {
                    this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
                }
            }
            // Sits outside the try, so the login screen closes even after a DbException.
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
        } else if (response != null && response.isCdKey()) {
            // CD-key branch: the session is saved and the login flag is set before the CD-key
            // screen opens. A DbException here is only printed, and the CD-key screen still opens.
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
            // The account is pending deletion. The restore token and end time taken from the
            // session open the deletion screen. If the account is restored,
            // AccountRestoreLoginCallback completes the login.
            String restoreToken = response.getSession().getRestoreToken();
            String endTime = response.getSession().getEndTime();
            this.loginManager.startAccountDelete(this.context, restoreToken, endTime, new AccountRestoreLoginCallback(this));
        } else if (response != null) {
            // Any other non-null reply counts as a failure. StatusCallback receives the server's
            // status together with the fixed failMessage, not the server's description.
            EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", response.getStatus(), response.getDesc(), this.loginSource);
            ErrorReporter.getInstance().reportError("AccountLoginFailed", "账号登录验证失败", response.getStatus(),response.getDesc());
            if (this.callback != null) {
                this.callback.onStatus(response.getStatus(), this.failMessage);
            }
            // If the session names an action that shouldShowAction accepts, the toast is skipped.
            // In either case loginCallback is told the server's status and description.
            if (response.getSession() == null || !this.loginManager.shouldShowAction(this.context, response.getSession().getAction(), false)) {
                ToastUtil.show(this.context, response.getDesc());
                if (this.loginManager.loginCallback != null) {
                    this.loginManager.loginCallback.onLoginFailed(response.getStatus(), response.getDesc());
                }
            } else if (this.loginManager.loginCallback != null) {
                this.loginManager.loginCallback.onLoginFailed(response.getStatus(), response.getDesc());
            }
        } else if (this.loginManager.loginCallback != null) {
            // A null response ends here. Only loginCallback is told, with the default invalid
            // status; there is no report and no toast.
            this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, "服务器返回数据异常");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // handleRateLimit gets the exception's message and code before loginCallback is notified.
        this.loginManager.handleRateLimit(this.context, error.getMessage(), error.getExceptionCode());
        if (this.loginManager.loginCallback != null) {
            this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
        }
        // The event report uses status 0 and a fixed network-failure text. The error reporter gets
        // the real exception code and message.
        EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", this.loginSource);
        ErrorReporter.getInstance().reportError("AccountLoginFailed", "账号登录验证失败",error.getExceptionCode(), error.getMessage());
    }
}
