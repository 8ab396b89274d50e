/*
 * Handles the server's reply to an automatic login with a stored account and picks one outcome in
 * a fixed order: success, CD-key required, restorable deleted account, account being deleted, a
 * server-requested action, and finally failure handling. The fields are package-visible because
 * AccountRestoreHandler reads them to finish the same login after a restore. Every branch before
 * the failure handling returns, so exactly one outcome runs for each response. Network failures go
 * to onFailure instead, which applies rate limiting and notifies the login manager's callback.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.regist.RegistManager;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * 自动登录回调类
 */
class AutoLoginCallback extends ProgressRequestCallback<SessionResponse> {
    final LoginManager loginManager;
    /**
     * Passed to saveSessionAccount on both the success path and the CD-key path.
     */
    final int sessionType;
    /**
     * This is the screen that toasts, navigation and finish() act on; progressContext goes only to
     * the base class.
     */
    final Context context;
    final Accounts accounts;

    AutoLoginCallback(LoginManager loginManager, Context progressContext, Context context,
                      Accounts accounts, int sessionType) {
        super(progressContext);
        this.loginManager = loginManager;
        this.context = context;
        this.accounts = accounts;
        this.sessionType = sessionType;
    }

    /**
     * The base class's success handling runs first, before any branch below and even for a null
     * response.
     */
    public void handleSessionResponse(SessionResponse response) {
        super.onSuccess(response);

        // ── Login successful ──
        if (response != null && response.isSuccess()) {
            Session session = response.getSession();
            // A failed save sends the user to account selection and skips the notices, the login
            // flag and handleSession.
            if (!loginManager.saveSessionAccount(accounts.getUsername(), session, sessionType)) {
                loginManager.startAccountModel(context, "com.elvano.sdk.platform.module.login.SelectModelNew");
                return;
            }
            NoticeManager.getInstance().checkLatestNotice(context);
            NewNoticeManager.getInstance().startPolling(context);
            loginManager.setLoginFlag(context, true);
            // This uses the uuid from the new session, not the one stored with the account.
            loginManager.checkAbnormalLogin(loginManager.context, session.getUuid(), accounts.isGuest());

            Accounts currentAccount = SdkConfigManager.getInstance().getAccounts();
            String uuid = currentAccount.getSessionId();

            loginManager.realNameState = 0;
            // This report is made only here; the restore path in AccountRestoreHandler does not
            // make it.
            AnalysisReporter.getInstance().reportInfo("Loginsuccess", "登录成功", "3");
            loginManager.handleSession(uuid, session, accounts, loginManager.loginCallback,
                    true, accounts.getUsername(), loginManager.typeGuest);

            // Types 6, 1 or 10, 2 and 11 each record one auto-login event, and other types record
            // none.
            switch (accounts.getType()) {
                case 6:
                    EventTracker.trackEvent(loginManager.context, "自动游客登录", "autoguest");
                    break;
                case 1:
                case 10:
                    EventTracker.trackEvent(loginManager.context, "自动手机账号登录", "automobile");
                    break;
                case 2:
                    EventTracker.trackEvent(loginManager.context, "自动游族账号登录", "autoyzlogin");
                    break;
                case 11:
                    EventTracker.trackEvent(loginManager.context, "自动第三方账号登录", "autosnc");
                    break;
            }
            return;
        }

        // ── CD-Key required ──
        if (response != null && response.isCdKey()) {
            // The save result is ignored here, and the login flag is set before the CD-key screen
            // opens; the current screen is closed only when the context is an Activity.
            loginManager.saveSessionAccount(accounts.getUsername(), response.getSession(), sessionType);
            loginManager.setLoginFlag(context, true);
            loginManager.startCDKey(loginManager.context);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        // ── Account restore ──
        if (response != null && response.isAccountDelete()) {
            String token = response.getSession().getRestoreToken();
            String expire = response.getSession().getEndTime();
            // The restore token and end time come from the session, and AccountRestoreHandler gets
            // this callback so it can complete the login once the account is restored.
            loginManager.startAccountDelete(context, token, expire,
                    new AccountRestoreHandler(this));
            return;
        }

        // ── Status 298: remove the stored account ──
        if (response != null && response.getStatus() == BaseResponse.ACCOUNT_DELETE_ING) {
            // All four steps share one try block, so an exception stops the rest, is only printed,
            // and the method still returns.
            try {
                loginManager.db.delete(accounts);
                SdkConfigManager.getInstance().setAccounts(null);
                ToastUtil.showToast(context, response.getDesc());
                loginManager.startSelectModel(context, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // ── Action handling ──
        if (response != null && response.getSession() != null) {
            Session session = response.getSession();
            // A true result from shouldShowAction ends handling here; otherwise the response falls
            // through to failure handling.
            if (loginManager.shouldShowAction(context, session.getAction(), accounts.isGuest())) {
                return;
            }
        }

        // ── Default failure handling ──
        ErrorReporter.getInstance().reportError("AutoLoginFailed", "自动登录失败", 0, "服务器返回数据异常");
        // A guest logs in again with its stored username and password through loginWithUser; when
        // the response is null, the failure event uses status 0 and a fixed message.
        if (accounts.isGuest()) {
            User gUser = new User(accounts.getUsername(), accounts.getPassword());
            loginManager.loginWithUser(context, gUser, loginManager.loginCallback);
            EventReporter.report(context, "YZSDK_LoginFailed", "登录失败",
                    response == null ? 0 : response.getStatus(),
                    response == null ? "服务器返回数据异常" : response.getDesc(), 1);
        } else if (response != null && response.getStatus() == BaseResponse.STATUS_EXCESS_SESSION) {
            // For an expired session, type 2 accounts go back to account selection (event code 3),
            // and all other types go to mobile registration with the stored username (event code
            // 2).
            ToastUtil.showToast(context, "登录状态过期");
            if (accounts.getType() == 2) {
                loginManager.startSelectModel(context, null);
                EventReporter.report(context, "YZSDK_LoginFailed", "登录失败",
                        response.getStatus(), response.getDesc(), 3);
            } else {
                RegistManager.getInstance().startMobileRegister(context,
                        accounts.getUsername(), "com.elvano.sdk.platform.module.login.SelectModelNew");
                EventReporter.report(context, "YZSDK_LoginFailed", "登录失败",
                        response.getStatus(), response.getDesc(), 2);
            }
        } else {
            // Any other failure shows the server's message, if any, and returns to account selection.
            if (response != null) {
                ToastUtil.showToast(context, response.getDesc());
            }
            loginManager.startSelectModel(context, null);
        }
    }

    /**
     * Closes the host screen when the context is an SdkActivity; for any other context this does
     * nothing.
     */
    @Override
    protected void dissmissDialog() {
        if (context instanceof SdkActivity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onFailure(HttpException exception, String content) {
        super.onFailure(exception, content);
        // Rate-limit handling gets the exception message and code before the login callback is
        // told; the failure is then both tracked as an event and sent to ErrorReporter.
        loginManager.handleRateLimit(context, exception.getMessage(), exception.getExceptionCode());
        if (loginManager.loginCallback != null) {
            loginManager.loginCallback.onLoginFailed(DefaultValues.sessionCode,
                    CommonUtils.formatException(exception));
        }
        EventReporter.report(context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 1);
        ErrorReporter.getInstance().reportError("AutoLoginFailed", "自动登录失败", exception.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(SessionResponse response) {
        handleSessionResponse(response);
    }
}
