/*
 * Handles the server's reply to a login with a saved account, using the same ordered outcomes as
 * the auto-login callback: success, CD-key, restorable deleted account, account being deleted,
 * server action, then failure handling. It differs in several ways: it takes a loading message for
 * the progress display, checks abnormal login with the stored account's uuid, tracks events only
 * when skipRedirect is 0, restores through RestoreLoginCallback, and calls the base dissmissDialog
 * before closing the screen.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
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
 * 使用已保存账号登录的回调类
 */
class LoginCallback extends ProgressRequestCallback<SessionResponse> {
    final LoginManager loginManager;
    final Context context;
    final Accounts accounts;
    final int sessionType;
    /**
     * Only the value 0 lets the success path record an auto-login event; any other value skips
     * tracking.
     */
    final int skipRedirect;

    LoginCallback(LoginManager loginManager, Context progressContext, String loadingMsg,
                  Context context, Accounts accounts, int sessionType, int skipRedirect) {
        // progressContext and loadingMsg go only to the base class; context is the screen that
        // toasts, navigation and finish() act on.
        super(progressContext, loadingMsg);
        this.loginManager = loginManager;
        this.context = context;
        this.accounts = accounts;
        this.sessionType = sessionType;
        this.skipRedirect = skipRedirect;
    }

    public void handleSessionResponse(SessionResponse response) {
        // The base success handling runs before the branches below for every response, including
        // null.
        super.onSuccess(response);

        // ── Login successful ──
        if (response != null && response.isSuccess()) {
            Session session = response.getSession();
            // On a failed save, the user goes to account selection and the remaining login steps
            // are skipped.
            if (!loginManager.saveSessionAccount(accounts.getUsername(), session, sessionType)) {
                loginManager.startAccountModel(context,
                        "com.elvano.sdk.platform.module.login.SelectModelNew");
                return;
            }
            NoticeManager.getInstance().checkLatestNotice(context);
            NewNoticeManager.getInstance().startPolling(context);
            loginManager.setLoginFlag(context, true);

            // This uses the uuid held by the stored account rather than the one in the new
            // session.
            loginManager.checkAbnormalLogin(loginManager.context, accounts.getUuid(), accounts.isGuest());

            Accounts currentAccount = SdkConfigManager.getInstance().getAccounts();
            String uuid = currentAccount.getSessionId();
            // The session id comes from the account the config manager holds after the save, and
            // realNameState is not reset on this path.
            loginManager.handleSession(uuid, session, accounts, loginManager.loginCallback,
                    true, accounts.getUsername(), loginManager.typeGuest);

            // For example, a type 10 account with skipRedirect 0 records the automobile event,
            // while with skipRedirect 1 nothing is recorded.
            if (skipRedirect == 0) {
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
            }
            return;
        }

        // ── CD-Key required ──
        if (response != null && response.isCdKey()) {
            // The save result is not checked; the login flag is set and the CD-key screen opened
            // before an Activity context is finished.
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
            // RestoreLoginCallback receives this callback so the restore can finish using its
            // fields.
            loginManager.startAccountDelete(context, token, expire,
                    new RestoreLoginCallback(this));
            return;
        }

        // ── Status 298: remove the stored account ──
        if (response != null && response.getStatus() == BaseResponse.ACCOUNT_DELETE_ING) {
            // An exception from any step is printed and the remaining steps are skipped; the
            // method returns either way.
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
            // A true result ends handling here; otherwise the response falls through to failure
            // handling.
            if (loginManager.shouldShowAction(context, session.getAction(), accounts.isGuest())) {
                return;
            }
        }

        // ── Default failure handling ──
        if (accounts.isGuest()) {
            // No ErrorReporter entry is made before this failure handling. A guest logs in again
            // with its stored credentials, and a null response is tracked with status 0 and a
            // fixed message.
            User gUser = new User(accounts.getUsername(), accounts.getPassword());
            loginManager.loginWithUser(context, gUser, loginManager.loginCallback);
            EventReporter.report(context, "YZSDK_LoginFailed", "登录失败",
                    response == null ? 0 : response.getStatus(),
                    response == null ? "服务器返回数据异常" : response.getDesc(), 1);
        } else if (response != null && response.getStatus() == BaseResponse.STATUS_EXCESS_SESSION) {
            // For an expired session, type 2 returns to account selection with event code 3, and
            // any other type goes to mobile registration for the stored username with code 2.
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
     * Runs the base dismissal first, then closes the screen if it is an SdkActivity.
     */
    @Override
    protected void dissmissDialog() {
        super.dissmissDialog();
        if (context instanceof SdkActivity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onFailure(HttpException exception, String content) {
        super.onFailure(exception, content);
        // Rate limiting is applied first, then the login manager's callback receives the formatted
        // error if one is set, and then the failure event is sent; no ErrorReporter entry is made
        // here.
        loginManager.handleRateLimit(context, exception.getMessage(), exception.getExceptionCode());
        if (loginManager.loginCallback != null) {
            loginManager.loginCallback.onLoginFailed(DefaultValues.sessionCode,
                    CommonUtils.formatException(exception));
        }
        EventReporter.report(context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 1);
    }

    @Override
    public void onSuccess(SessionResponse response) {
        handleSessionResponse(response);
    }
}
