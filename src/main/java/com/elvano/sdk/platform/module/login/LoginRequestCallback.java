/*
 * Interprets the server's reply to an account-password login and routes the user. A CD key reply
 * saves the account and opens the CD key screen. A success saves the account, starts the notice
 * checks and hands the session to the login manager. An account marked deleted opens the restore
 * flow through AccountRestoreListener. A deletion-in-progress status fails with code 298. Any
 * other reply goes to handleSessionResponse and reports a login failure. Network failures go to
 * rate-limit handling, the caller's callback and the failure reporters.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class LoginRequestCallback extends ProgressRequestCallback<SessionResponse> {

    final LoginManager loginManager;

    /**
     * The context the request was started from. Screens are finished through it, and it is passed
     * to the toast, notice and flag calls, while some steps use loginManager.context instead.
     */
    final Context context;

    final AccountCallback callback;

    /**
     * The user whose credentials were sent. It is saved with the session, and its username is
     * passed on to handleSession and handleSessionResponse.
     */
    final User user;

    LoginRequestCallback(final LoginManager loginManager, final Context userContext,
        final String message, final Context context, final AccountCallback callback, final User user){
        super(userContext, message);
        this.loginManager = loginManager;
        this.context = context;
        this.callback = callback;
        this.user = user;
    }

    public void handleResponse(final SessionResponse sessionResponse) {
        // The base class sees the response before any branch is chosen.
        super.onSuccess(sessionResponse);
        // The CD key case is checked first, so a reply flagged as CD key never takes the normal
        // success path.
        if (null != sessionResponse && sessionResponse.isCdKey()) {
            try {
                loginManager.saveAccount(sessionResponse.getSession(), user, true);
                loginManager.setLoginFlag(context, true);
            } catch (DbException e) {
                // A DbException here is only printed; the CD key screen still opens and the
                // context is still finished.
                e.printStackTrace();
            }
            loginManager.startCDKey(loginManager.context);
            if(context instanceof Activity){
                ((Activity)context).finish();
            }
            return;
        }
        // Three cases enter this block: success, account deleted, and deletion in progress; the
        // inner branches separate them in that priority.
        if (null != sessionResponse && (sessionResponse.isSuccess() || sessionResponse.isAccountDelete() || sessionResponse.getStatus() == BaseResponse.ACCOUNT_DELETE_ING)) {
            if (null != sessionResponse && sessionResponse.isAccountDelete()) { // 账号注销
                String restoreToken = sessionResponse.getSession().getRestoreToken();
                String endTime = sessionResponse.getSession().getEndTime();
                // The restore token and end time come from the session. AccountRestoreListener
                // completes the login if the user restores the account.
                loginManager.startAccountDelete(context, restoreToken, endTime, new AccountRestoreListener(this));
            } else if (null != sessionResponse && sessionResponse.getStatus() == BaseResponse.ACCOUNT_DELETE_ING) {
                ToastUtil.show(context, sessionResponse.getDesc());
                // The caller sees code 298 and the server's description for an account whose
                // deletion is in progress.
                callback.onLoginFailed(298, sessionResponse.getDesc());
            } else {
                Session session = sessionResponse.getSession();
                try {
                    loginManager.saveAccount(session, user, true);
                    NoticeManager.getInstance().checkLatestNotice(context);
                    NewNoticeManager.getInstance().startPolling(context);
                    loginManager.setLoginFlag(context, true);
                    loginManager.checkAbnormalLogin(loginManager.context, session.getUuid(), true);
                    loginManager.realNameState = 1;
                    // handleSession receives the manager's own login callback, not the callback
                    // passed to this request.
                    loginManager.handleSession(session.getSessionId(), session, null, loginManager.loginCallback, true, user.getUsername(), loginManager.typeDefault);
                    AnalysisReporter.getInstance().reportInfo("Loginsuccess", "登录成功","3");
                    if (context instanceof SdkActivity) {
                        ((SdkActivity) context).finish();
                    }
                } catch (DbException e) {
                    if (null !=callback){
                        callback.onLoginFailed(-1,"DbException");
                    }
                }
            }
        } else {
            // handleSessionResponse returns whether the flow continues elsewhere. Only when it
            // returns false is the caller told of the failure, with the default invalid code.
            boolean isNeedContinue = loginManager.handleSessionResponse(context, user.getUsername(), callback, sessionResponse);
            if (null != callback && !isNeedContinue) {
                callback.onLoginFailed(DefaultValues.defaultInvalid, sessionResponse.getDesc());
            }
            if(sessionResponse != null){
                EventReporter.report(context, "YZSDK_LoginFailed", "登录失败", sessionResponse.getStatus(), sessionResponse.getDesc(), 1);
            }else{
                EventReporter.report(context, "YZSDK_LoginFailed", "登录失败", 0, "服务器返回数据异常", 1);
            }
            ErrorReporter.getInstance().reportError("GuestLoginFailed", "游客账号密码登录失败", 0,"服务器返回数据异常");

        }
        // Runs after every branch. When the reply carries a session and the context is an
        // SdkActivity that is not already finishing, that activity is finished here.
        if (null != sessionResponse && sessionResponse.getSession() != null
                && context instanceof SdkActivity && !((SdkActivity) context).isFinishing()
                ) {
            ((SdkActivity) context).finish();
        }
        
    }
    
    @Override
    public void onFailure(final HttpException error, final String msg) {
        super.onFailure(error, msg);
        // Passes the error's message and code to the manager's rate-limit handling before the
        // caller is notified.
        loginManager.handleRateLimit(context, error.getMessage(), error.getExceptionCode());
        if (null != callback) {
            // The caller receives sessionCode together with the formatted exception text.
            callback.onLoginFailed(DefaultValues.sessionCode, CommonUtils.formatException(error));
        }
        EventReporter.report(context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 1);
        ErrorReporter.getInstance().reportError("GuestLoginFailed", "游客账号密码登录失败", error.getExceptionCode(),msg);
    }

    @Override
    public void onSuccess(final SessionResponse t) {
        handleResponse(t);
    }
}
