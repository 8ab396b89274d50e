/*
 * Handles the session reply of a third-party login verification. A successful reply saves the
 * account under the platform string followed by the nickname, checks notices, sets the login flag,
 * runs the abnormal-login check, sets realNameState to 4 and passes the session to handleSession.
 * Other replies branch in order: CD key required, account deleted (which starts a restore that
 * ThirdLoginRestoreCallback resumes), deletion in progress, and any remaining failure, which is
 * reported and sent to loginCallback. HTTP failures go through rate-limit handling and both
 * failure callbacks.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class ThirdLoginResponseCallback extends ProgressRequestCallback<SessionResponse> {
    final Context context;
    final ActionCallback listener;
    final String platform;
    final LoginManager loginManager;

    /**
     * platform is the prefix of the stored user name. When it equals qquser it also selects event
     * source 4 instead of 5.
     */
    ThirdLoginResponseCallback(LoginManager loginManager, Context dialogContext, String dialogText, Context context, ActionCallback listener, String platform) {
        super(dialogContext, dialogText);
        this.loginManager = loginManager;
        this.context = context;
        this.listener = listener;
        this.platform = platform;
    }

    public void handleResponse(SessionResponse result) {
        super.onSuccess(result);
        // Each test repeats the null check, so a null result passes every branch down to the final
        // failure block.
        if (result == null || !result.isSuccess()) {
            if (result == null || !result.isCdKey()) {
                if (result == null || !result.isAccountDelete()) {
                    if (result == null || result.getStatus() != BaseResponse.ACCOUNT_DELETE_ING) {
                        // A null result skips the reports and only yields a failure with an empty
                        // message.
                        if (result != null) {
                            ErrorReporter.getInstance().report("ThirdLoginVerifyFailed", "第三方登录验证失败", result.getStatus(), result.getDesc());
                            if ("qquser".equals(this.platform)) {
                                EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", result.getStatus(), result.getDesc(), 4);
                            } else {
                                EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", result.getStatus(), result.getDesc(), 5);
                            }
                        }
                        if (result == null) {
                            if (this.loginManager.loginCallback != null) {
                                this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, "");
                            }
                        } else if (result.getSession() == null || !this.loginManager.shouldShowAction(this.context, result.getSession().getAction(), false)) {
                            ToastUtil.show(this.context, result.getDesc());
                            if (this.loginManager.loginCallback != null) {
                                this.loginManager.loginCallback.onLoginFailed(result.getStatus(), result.getDesc());
                            }
                        } else if (this.loginManager.loginCallback != null) {
                            this.loginManager.loginCallback.onLoginFailed(result.getStatus(), result.getDesc());
                        }
                    } else {
                        // During deletion only the description is shown, and no failure callback
                        // runs.
                        ToastUtil.show(this.context, result.getDesc());
                    }
                } else {
                    // The restore token and end time come from the reply's session, so that
                    // session must be present for a deleted account.
                    this.loginManager.startAccountDelete(this.context, result.getSession().getRestoreToken(), result.getSession().getEndTime(), new ThirdLoginRestoreCallback(this));
                }
            } else {
                Session session = result.getSession();
                // For platform qquser and nickname abc, the stored user name is qquserabc.
                String userName = this.platform + session.getNickname();
                try {
                    this.loginManager.saveAccountWithUuid(session, new User(userName), false);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                this.loginManager.setLoginFlag(this.context, true);
                this.loginManager.startCDKey(this.loginManager.context);
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
                // Any Activity is finished on this path, whereas the success path finishes only an
                // SdkActivity.
                if (this.context instanceof Activity) {
                    ((Activity) this.context).finish();
                }
            }
        } else {
            Session session = result.getSession();
            try {
                String userName = this.platform + session.getNickname();
                this.loginManager.saveAccountWithUuid(session, new User(userName), false);
                NoticeManager.getInstance().checkLatestNotice(this.context);
                NewNoticeManager.getInstance().startPolling(this.context);
                this.loginManager.setLoginFlag(this.context, true);
                this.loginManager.checkAbnormalLogin(this.loginManager.context, session.getUuid(), false);
                // The same value is set in ThirdLoginRestoreCallback before its own handleSession
                // call.
                this.loginManager.realNameState = 4;
                this.loginManager.handleSession(session.getSessionId(), session, null, this.loginManager.loginCallback, false, userName, this.loginManager.typeGuest);
                if (this.context instanceof SdkActivity) {
                    ((Activity) this.context).finish();
                }
            } catch (DbException e) {
                // A failed save stops the rest of the success path. The session is not handled,
                // loginCallback gets the formatted exception and the listener's onFailure runs.
                e.printStackTrace();
                if (this.loginManager.loginCallback != null) {
                    this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(e));
                }
                if (this.listener != null) {
                    this.listener.onFailure();
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String content) {
        super.onFailure(error, content);
        // Rate-limit handling uses the exception message and code before any callback is told.
        this.loginManager.handleRateLimit(this.context, error.getMessage(), error.getExceptionCode());
        if (this.loginManager.loginCallback != null) {
            this.loginManager.loginCallback.onLoginFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(error));
        }
        if (this.listener != null) {
            this.listener.onFailure();
        }
        // Network failures report status 0, with the same source choice as server failures.
        if ("qquser".equals(this.platform)) {
            EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 4);
        } else {
            EventReporter.report(this.context, "YZSDK_LoginFailed", "登录失败", 0, "网络连接失败", 5);
        }
        ErrorReporter.getInstance().report("ThirdLoginVerifyFailed", "第三方登录验证失败", error.getExceptionCode(), content);
    }

    @Override
    public void onSuccess(SessionResponse t) {
        handleResponse(t);
    }
}
