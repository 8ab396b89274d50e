/*
 * Singleton that runs the SDK login flow. It decides which login page to open, sends signed POST
 * requests for login, session refresh, CD-key, real-name, anti-addiction, face verification and QR
 * scans, and keeps accounts in a local database. Each request is handed a response-callback object
 * built with this manager, so those callbacks can reach its package-private state such as context,
 * loginCallback, authInfo and currentUuid. saveSession stores a session and publishes the account
 * to SdkConfigManager. accountParams later reads that account, so most requests after login carry
 * its uuid and session id.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AccountRestoreCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.CDKeyCallback;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.FaceVerifyCallback;
import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.Action;
import com.elvano.sdk.platform.module.base.FCMPayStatus;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.AccountData;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.strings.DefaultValues;
import com.elvano.sdk.platform.strings.UrlConstants;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录管理：登录页面的跳转、登录相关的请求，以及登录过程的状态。
 */
public class LoginManager {

    /**
     * Created lazily by getInstance. That method is synchronized, so concurrent first calls still
     * get one shared manager.
     */
    private static LoginManager instance;

    /**
     * 账号状态（实名）查询结果
     */
    public interface AccountStatusCallback {
        void onAccountStatus(boolean success, AccountStatus status);
    }

    /**
     * 充值防沉迷查询结果
     */
    public interface PayStatusCallback {
        void onPayStatus(boolean success, FCMPayStatus status);
    }

    /**
     * 实名认证提交成功
     */
    public interface AuthCallback {
        void onAction();
    }

    /**
     * This nested type is separate from the top-level ActionCallback in the same package that
     * loginThirdParty accepts, which is why that parameter is written with its full name.
     */
    public interface ActionCallback extends AuthCallback {
    }

    /**
     * 登录页面和回调用到的Context：游戏调用登录时传入
     */
    Context context;
    /**
     * Set by initLogin and by loginWithDefault when a callback is given. It may be a
     * CdKeyLoginCallbackWrapper around the game's callback. logout and notifyLoginClosed report
     * through it.
     */
    AccountCallback loginCallback;
    /**
     * 实名认证的登录来源，0-5，见RealNameModel
     */
    public int realNameState;
    /**
     * 实名认证页打开时的类型，关闭或完成后为0
     */
    public int loginType;
    /**
     * 人脸识别页打开时为1
     */
    public int verifyType;
    /**
     * These three flags start false, and this class only reads them through its getters.
     */
    boolean autoLoginEnabled;
    boolean loggedIn;
    boolean realNameVerified;
    /**
     * Rebuilt on every saveSession from the session's token, uuid and login timestamp.
     */
    AuthInfo authInfo;
    /**
     * Kept across startAccountDelete calls that pass no callback.
     */
    AccountRestoreCallback restoreCallback;
    /**
     * Replaced by each requestFaceVerify call. The notify methods report through it, and they do
     * nothing while it is null.
     */
    FaceVerifyCallback faceVerifyCallback;
    /**
     * The uuid of the newest session. It is set by handleSession before the account-status check
     * and again by saveSession.
     */
    String currentUuid;
    /**
     * Holds the helper from the latest getDb call. saveSession writes through this field directly,
     * so getDb must have run before it; saveAccount, saveAccountWithUuid and saveSessionAccount
     * each call getDb first.
     */
    DbUtils db;
    final int typeDefault = 0;
    final int typeGuest = 1;
    final int typeLogin = 2;

    /**
     * A one-shot callback for the real-name login flow. notifyLoginSuccess and notifyLoginFailed
     * clear it before calling it.
     */
    private AccountCallback accountCallback;
    private RealNameCallback realNameCallback;
    /**
     * Set by startSelectModel and read back through getPendingParam.
     */
    private String pendingParam;
    /**
     * Set by startAccountModel and read back through getAccountModelArg.
     */
    private String accountModelArg;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    // ───────────────────────────── 登录入口 ─────────────────────────────

    public void initAndLogin(Context context, AccountCallback callback) {
        // Stored before any wrapping, so later pages and callbacks that use this.context get the
        // game's context.
        this.context = context;
        // 开启登录激活码时，登录成功要先检查激活码
        if (SdkConfigManager.getInstance().isLoginCdKeyOn()) {
            // initLogin then stores the wrapper as loginCallback. Logout and close notifications
            // therefore also pass through the wrapper, which forwards them.
            callback = new CdKeyLoginCallbackWrapper(this, context, callback);
        }
        initLogin(context, callback);
    }

    /**
     * 上次登录未注销：自动登录；有保存的账号：切换账号页；否则：登录方式选择页
     */
    public void initLogin(Context context, AccountCallback callback) {
        // The callback is stored before any page opens, so every branch below reports to it.
        this.loginCallback = callback;
        Accounts last = null;
        try {
            // A database error is printed and treated as having no saved account.
            last = getDb(context).findFirst(Selector.from(Accounts.class).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The flag is read with a default of true. A saved account therefore goes to the verify
        // page unless setLoginFlag(false) was stored. Otherwise, remaining non-type-11 accounts
        // open the change page with state 0, and no accounts at all opens method selection.
        if (last != null && SpUtils.getBoolean(context, "login_flag", true)) {
            startVerifyModel(context, last);
        } else if (hasAccount(context)) {
            startChangeModel(context, 0);
        } else {
            startSelectModel(context, null);
        }
    }

    /**
     * 游客登录：有游客账号时自动登录，没有时先注册一个游客账号
     */
    public void loginWithDefault(Context context, AccountCallback callback) {
        // A non-null callback replaces both context and loginCallback. With null, the existing
        // ones are kept, and context is set only if none was stored yet.
        if (callback != null) {
            this.context = context;
            this.loginCallback = callback;
        } else if (this.context == null) {
            this.context = context;
        }
        Accounts guest = null;
        try {
            // Only rows marked is_guest are considered, ordered by login_time.
            guest = getDb(context).findFirst(Selector.from(Accounts.class).where("is_guest", "=", true).orderBy("login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (guest != null) {
            startVerifyModel(context, guest);
        } else {
            // This uses the loginCallback field, not the argument, so a null argument continues
            // with whatever callback an earlier entry stored.
            new AccountLogin().startLogin(context, loginCallback);
        }
    }

    /**
     * 游戏开启了游客登录时游客登录，否则打开登录页
     */
    public void loginAfterCheck(Context context, AccountCallback callback) {
        // A missing game config is treated like a disabled guest mode and goes through
        // initAndLogin.
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        if (gameConfig != null && gameConfig.enableGuest()) {
            loginWithDefault(context, callback);
        } else {
            initAndLogin(context, callback);
        }
    }

    public AccountCallback getLoginCallback() {
        return loginCallback;
    }

    // ───────────────────────────── 登录请求 ─────────────────────────────

    public void loginWithPassword(Context context, String account, String password, String captcha, String captchaKey, StatusCallback callback) {
        // A plain manual login: not automatic, loginType 0.
        loginByPassword(context, account, password, captcha, captchaKey, false, 0, callback);
    }

    /**
     * 账号密码登录，loginType: 0 登录，1 注册后登录，2 验证码注册后登录
     */
    public void loginByPassword(Context context, String username, String password, String captcha, String captchaKey,
                                boolean isAuto, int loginType, StatusCallback callback) {
        RequestParams params = deviceParams(context);
        params.addBodyParameter("username", username);
        // The typed password is MD5-hashed here. loginWithUser, by contrast, sends the stored
        // password as it is.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        // captcha and captcha_key are sent together, and only when a captcha was entered.
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
            params.addBodyParameter("captcha_key", captchaKey);
        }
        CommonUtils.signParams(params);
        // isAuto picks 2, otherwise 3, for the callback; the username is passed twice.
        send(UrlConstants.LOGIN_URL, params, new AccountLoginCallback(this, context, "正在登录...", context,
                isAuto ? 2 : 3, username, loginType, callback, username));
    }

    /**
     * 游客账号用保存的账号密码登录
     */
    public void loginWithUser(Context context, User user, AccountCallback callback) {
        RequestParams params = deviceParams(context);
        params.addBodyParameter("username", user.getUsername());
        // The stored guest password is sent unchanged. loginByPassword hashes its input, so what
        // is stored here is the value the server expects.
        params.addBodyParameter("password", user.getPassword());
        CommonUtils.signParams(params);
        send(UrlConstants.T_LOGIN_URL, params, new LoginRequestCallback(this, context, "正在登录...", context, callback, user));
    }

    /**
     * 短信验证码登录
     */
    public void verifySms(Context context, String mobile, String mobileCodeKey, StatusCallback callback) {
        RequestParams params = deviceParams(context);
        params.addBodyParameter("mobile", mobile);
        // mobile_code_key is the key returned by the code check, which stands for the verified SMS
        // code.
        params.addBodyParameter("mobile_code_key", mobileCodeKey);
        CommonUtils.signParams(params);
        send(UrlConstants.LOGIN_MOB_URL, params, new MobileCodeLoginCallback(this, context, "正在登录...", context, mobile));
    }

    /**
     * 第三方登录，platform: qquser、wxuser、tapuser
     */
    public void loginThirdParty(Context context, String data, String platform,
                                com.elvano.sdk.platform.module.login.ActionCallback listener) {
        RequestParams params = deviceParams(context);
        params.addBodyParameter("platform", platform);
        params.addBodyParameter("data", data);
        CommonUtils.signParams(params);
        // platform is also passed to ThirdLoginResponseCallback, so the response handler knows
        // which third-party account type it is saving.
        send(UrlConstants.OTHER_REGISTER_URL, params, new ThirdLoginResponseCallback(this, context, "正在登录...", context, listener, platform));
    }

    /**
     * 用保存的会话自动登录
     */
    public void verifyAutoLogin(Context context, Accounts accounts) {
        // The callback receives the saved account and its own type, so the session can be renewed
        // for the same row.
        send(UrlConstants.VERIFY_URL, sessionLoginParams(context, accounts), new AutoLoginCallback(this, context, context, accounts, accounts.getType()));
    }

    public void autoLoginWithSequence(Context context, Accounts accounts, int realType) {
        // Same request as verifyAutoLogin, but with a progress message and an extra real-name type
        // for the callback.
        send(UrlConstants.VERIFY_URL, sessionLoginParams(context, accounts),
                new LoginCallback(this, context, "正在登录...", context, accounts, accounts.getType(), realType));
    }

    private RequestParams sessionLoginParams(Context context, Accounts accounts) {
        RequestParams params = deviceParams(context);
        params.addBodyParameter("uuid", accounts.getUuid());
        params.addBodyParameter("username", accounts.getUsername());
        params.addBodyParameter("sessionId", accounts.getSessionId());
        // The next sequence number is sent, for example a stored 4 goes out as 5.
        params.addBodyParameter("sequence", String.valueOf(accounts.getSequence() + 1));
        // These parameters are signed with the account's own session key, not through signParams
        // like most requests here.
        CommonUtils.addSignedParams(params, accounts.getSessionKey());
        return params;
    }

    /**
     * 登录成功后：检查账号状态（实名、防沉迷），通过后由callback返回登录结果
     */
    public void loginWithToken(Context context, String sessionId, String uuid, String sessionKey, AccountCallback callback) {
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        RequestParams params = new RequestParams();
        // A null uuid or session key falls back to the current account in SdkConfigManager.
        // sessionId has no fallback and is sent as given.
        params.addBodyParameter("uuid", uuid != null ? uuid : accounts.getUuid());
        params.addBodyParameter("sessionId", sessionId);
        CommonUtils.addSignedParams(params, sessionKey != null ? sessionKey : accounts.getSessionKey());
        // The game callback is wrapped in AccountStatusListener, so it is reached only through the
        // account-status result.
        send(UrlConstants.CHK_AD_USER_URL, params, new CheckAccountCallback(this, context, new AccountStatusListener(this, callback, context)));
    }

    public void handleSession(String sessionId, Session session, Accounts accounts, AccountCallback callback,
                              Boolean isUserLogin, String username, int type) {
        // handleSession takes no context parameter, so the check runs on the stored this.context.
        // currentUuid already points at the new session while the check runs.
        currentUuid = session.getUuid();
        // LoginCallbackWrapper receives the account, session, username, type and isUserLogin, so
        // what follows the status check has what it needs for the original callback.
        loginWithToken(context, sessionId, session.getUuid(), session.getSessionKey(),
                new LoginCallbackWrapper(this, type, accounts, session, username, callback, isUserLogin));
    }

    /**
     * 游客账号密码登录失败时的处理，返回true时调用方不再通知登录失败
     */
    public boolean handleSessionResponse(Context context, String username, AccountCallback callback, SessionResponse response) {
        // A null response is the only case that returns true. The callback is told here, with
        // defaultInvalid, so the caller does not report it a second time.
        if (response == null) {
            if (callback != null) {
                callback.onLoginFailed(DefaultValues.defaultInvalid, "服务器返回数据异常");
            }
            return true;
        }
        Logger.debug("login failed: " + username + " " + response.getStatus() + "-" + response.getDesc());
        // If the session carries an announcement, that page opens instead of the toast. Either way
        // the result is false, and the caller still reports the failure.
        if (response.getSession() != null && shouldShowAction(context, response.getSession().getAction(), true)) {
            return false;
        }
        ToastUtil.show(context, response.getDesc());
        return false;
    }

    /**
     * 有登录公告时打开公告页并返回true
     */
    public boolean shouldShowAction(Context context, Action action, boolean isGuest) {
        // An action with no content counts as no announcement, and nothing opens.
        if (action == null || TextUtils.isEmpty(action.getActionContent())) {
            return false;
        }
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.BulletinModel");
        // The whole Action is passed as an extra, and BulletinModel reads it as login_action.
        intent.putExtra("login_action", action);
        context.startActivity(intent);
        return true;
    }

    /**
     * 网络请求失败：服务器限流(429)时打开登录排队页
     */
    public void handleRateLimit(Context context, String msg, int code) {
        Logger.debug("login request failed: " + code + " " + msg);
        // Only status 429 opens the queue page; every other code is just logged.
        if (code == 429) {
            context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.QueueModel"));
        }
    }

    // ───────────────────────────── 账号保存 ─────────────────────────────

    public void saveAccount(Session session, User user, boolean isGuest) throws DbException {
        // Password accounts are matched by username, so logging in again updates the same row.
        Accounts accounts = getDb(context).findFirst(Selector.from(Accounts.class).where("username", "=", user.getUsername()));
        storeAccount(accounts, session, user, isGuest);
    }

    /**
     * 第三方账号按uuid保存
     */
    public void saveAccountWithUuid(Session session, User user, boolean isGuest) throws DbException {
        // Third-party accounts are matched by the session uuid instead, since their usernames are
        // not used as the key here.
        Accounts accounts = getDb(context).findFirst(Selector.from(Accounts.class).where("uuid", "=", session.getUuid()));
        storeAccount(accounts, session, user, isGuest);
    }

    private void storeAccount(Accounts accounts, Session session, User user, boolean isGuest) throws DbException {
        // With no matching row a new Accounts is filled in; otherwise the found row is updated in
        // place.
        if (accounts == null) {
            accounts = new Accounts();
        }
        accounts.setUsername(user.getUsername());
        // A null password keeps the one already stored on the row.
        if (user.getPassword() != null) {
            accounts.setPassword(user.getPassword());
        }
        accounts.setUuid(session.getUuid());
        accounts.setGuest(isGuest);
        // 恢复账号的会话不带类型，保留原来的类型
        if (session.getType() != 0) {
            accounts.setType(session.getType());
        }
        saveSession(accounts, session);
    }

    /**
     * 自动登录成功后更新保存账号的会话，失败返回false
     */
    public boolean saveSessionAccount(String username, Session session, int sessionType) {
        try {
            Accounts accounts = getDb(context).findFirst(Selector.from(Accounts.class).where("username", "=", username));
            if (accounts == null) {
                return false;
            }
            // Unlike storeAccount, this always overwrites the type with sessionType, even 0.
            accounts.setType(sessionType);
            saveSession(accounts, session);
            // Returns false both when the username has no saved row and on a database error.
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void saveSession(Accounts accounts, Session session) throws DbException {
        accounts.setSessionId(session.getSessionId());
        accounts.setSessionKey(session.getSessionKey());
        accounts.setToken(session.getToken());
        accounts.setSequence(session.getSequence());
        // The login time is set to now, which makes this row come first in the login_time ordering
        // used by initLogin and loginWithDefault.
        accounts.setLoginTime(System.currentTimeMillis());
        db.saveOrUpdate(accounts);
        // The account is published here, and accountParams, loginWithToken and handleScanResult
        // read it back from SdkConfigManager.
        SdkConfigManager.getInstance().setAccounts(accounts);
        currentUuid = session.getUuid();
        // 激活码登录(109)完成后返回给游戏的登录信息
        authInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
    }

    /**
     * Type and sequence are not copied, so the session carries only the identity, keys, token and
     * timestamp from the response data.
     */
    Session toSession(AccountData data) {
        Session session = new Session();
        session.setUuid(data.getUuid());
        session.setUsername(data.getUsername());
        session.setSessionId(data.getSessionId());
        session.setSessionKey(data.getSessionKey());
        session.setLoginTs(data.getLoginTs());
        session.setToken(data.getToken());
        // is_reset_lock is copied only when present, so a missing value leaves the session's
        // default.
        if (data.getIs_reset_lock() != null) {
            session.setIsResetLock(data.getIs_reset_lock());
        }
        return session;
    }

    public void setLoginFlag(Context context, boolean flag) {
        SpUtils.putBoolean(context, "login_flag", flag, true);
    }

    private boolean hasAccount(Context context) {
        try {
            // Accounts of type 11 are not counted, so a database holding only such accounts opens
            // method selection instead of the change page.
            return getDb(context).count(Selector.from(Accounts.class).where("type", "<>", 11)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasGuestAccount(Context context) {
        try {
            return getDb(context).count(Selector.from(Accounts.class).where("is_guest", "=", true)) > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 异地登录提醒，每天最多一次
     */
    public void checkAbnormalLogin(Context context, String uuid, boolean isGuest) {
        // Locale.CHINA fixes the yyyyMMdd digits, so the preference key is the same on every
        // device for a given day.
        String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // A positive value under today's key skips the request. currentDate is passed to
        // AbnormalFlagCallback, and because the key changes with the date, each day starts
        // unchecked.
        if (SpUtils.getLong(context, "abnormal_flag" + currentDate, true) > 0) {
            return;
        }
        RequestParams params = deviceParams(context);
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("is_guest", isGuest ? "1" : "0");
        CommonUtils.signParams(params);
        send(UrlConstants.ABNORMAL_LOGIN_URL, params, new AbnormalFlagCallback(this, currentDate));
    }

    // ───────────────────────────── 页面 ─────────────────────────────

    public String getPendingParam() {
        return pendingParam;
    }

    public String getAccountModelArg() {
        return accountModelArg;
    }

    /**
     * 登录方式选择页，pendingParam是返回时打开的页面
     */
    public void startSelectModel(Context context, String pendingParam) {
        // Each call overwrites the stored value, so a null argument also clears one left by an
        // earlier call.
        this.pendingParam = pendingParam;
        context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.SelectModelNew"));
    }

    public void startAccountModel(Context context, String backModel) {
        // Stored for the account page to read through getAccountModelArg, not passed as an intent
        // extra.
        this.accountModelArg = backModel;
        context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.AccountModel"));
    }

    public void startMobileModel(Context context, String mobile) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.MobileModel");
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    public void startPasswordLogin(Context context, String mobile, int type, int seconds) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.MobilePswModel");
        intent.putExtra("mobile", mobile);
        intent.putExtra("type", type);
        // The seconds are sent under the "time" extra.
        intent.putExtra("time", seconds);
        context.startActivity(intent);
    }

    private void startVerifyModel(Context context, Accounts accounts) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.VerifyModel");
        // The whole saved account is passed to VerifyModel, which uses it to renew the session.
        intent.putExtra("account", accounts);
        context.startActivity(intent);
    }

    public void startPersonalCenter(Context context) {
        context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.PersonalCenterModel"));
    }

    public void startCDKey(Context context) {
        context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.CDKeyModel"));
    }

    /**
     * 账号删除中：打开恢复账号页，恢复成功后由callback继续登录
     */
    public void startAccountDelete(Context context, String restoreToken, String endTime, AccountRestoreCallback callback) {
        // 从说明页返回时不带callback，保留登录时的callback
        if (callback != null) {
            this.restoreCallback = callback;
        }
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.AccountDeleteModel");
        // The restore token and end time travel as extras, so the same values can be handed on to
        // the details page.
        intent.putExtra("restore_token", restoreToken);
        intent.putExtra("end_time", endTime);
        context.startActivity(intent);
    }

    public void startAccountDeleteDetails(Context context, String restoreToken, String endTime) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.AccountDeleteDetailsModel");
        intent.putExtra("restore_token", restoreToken);
        intent.putExtra("end_time", endTime);
        context.startActivity(intent);
    }

    public void restoreAccount(SdkActivity activity, String restoreToken) {
        RequestParams params = deviceParams(activity);
        params.addBodyParameter("restore_token", restoreToken);
        CommonUtils.signParams(params);
        // The activity serves as both context and progress owner, so the restore progress shows on
        // the delete page.
        send(UrlConstants.ACCOUNT_RESTORE_URL, params, new AccountDeleteCallback(this, activity, activity));
    }

    /**
     * 注销/切换账号：通知游戏后打开切换账号页（没有保存的账号时打开登录方式选择页）
     */
    public void logout(Context context, int realNameState) {
        // The current account is cleared before the game is told. Requests sent afterwards through
        // accountParams then use uuid "0" and an empty sessionId.
        SdkConfigManager.getInstance().setAccounts(null);
        if (loginCallback != null) {
            loginCallback.onLogoutSuccess();
        }
        // The same type-11 exclusion as initLogin applies, so only the other accounts lead to the
        // change page.
        if (hasAccount(context)) {
            startChangeModel(context, realNameState);
        } else {
            startSelectModel(context, null);
        }
    }

    private void startChangeModel(Context context, int realNameState) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.ChangeModel");
        // realNameState is passed as "inner_real_type" so the change page knows the real-name
        // context it was opened from.
        intent.putExtra("inner_real_type", realNameState);
        context.startActivity(intent);
    }

    /**
     * 没有登录就关闭了登录页
     */
    public void notifyLoginClosed() {
        // loginCallback is not cleared here, so later logouts still reach the same callback.
        if (loginCallback != null) {
            loginCallback.onLoginFailed(DefaultValues.defaultInvalid, "取消登录");
        }
    }

    // ───────────────────────────── 激活码 ─────────────────────────────

    public void useCDKey(Context context, String code, CDKeyCallback callback) {
        // CD-key requests use the current account's uuid and session id, not device data.
        RequestParams params = accountParams();
        params.addBodyParameter("code", code);
        CommonUtils.signParams(params);
        send(UrlConstants.ACTIVATION_USE_URL, params, new ActivateAccountCallback(this, context, callback));
    }

    public void checkCDKeyAvailable(Context context, CDKeyCallback callback) {
        RequestParams params = accountParams();
        CommonUtils.signParams(params);
        // The CdKeyLoginCallbackWrapper calls this after a login, passing the AuthInfo along in
        // its callback.
        send(UrlConstants.ACTIVATION_CHECK_URL, params, new ActivateStatusCallback(this, context, callback));
    }

    // ───────────────────────────── 实名认证 ─────────────────────────────

    public void setRealNameCallback(RealNameCallback callback) {
        this.realNameCallback = callback;
    }

    /**
     * Does nothing when no real-name callback was registered through setRealNameCallback.
     */
    void onRealNameResult(boolean success, String realName, String card) {
        if (realNameCallback != null) {
            realNameCallback.onResult(success, realName, card);
        }
    }

    public void checkRealName(Context context, RealNameCallback callback) {
        // The given context is also used as the dialog context, so a progress dialog shows on it.
        checkRealNameServer(context, context, new RealNameResultCallback(this, callback));
    }

    /**
     * msg为"1"时未实名打开可关闭的实名页(4)，否则不可关闭(5)
     */
    public void checkRealNameForLogin(Context context, String msg) {
        // AccountTypeStatusCallback receives msg, which picks the closable (4) or non-closable (5)
        // page.
        checkRealNameServer(context, context, new AccountTypeStatusCallback(this, context, msg));
    }

    /**
     * 未实名打开实名页(2)，已实名打开实名信息页
     */
    public void checkRealNameSession(Context context) {
        // A context is stored only when none exists, so an earlier login context is never
        // replaced.
        if (this.context == null) {
            this.context = context;
        }
        checkRealNameServer(context, context, new RealNameStatusCallback(this, context));
    }

    public void checkRealNameAsync(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        checkRealNameServer(context, context, new UnverifiedStatusCallback(this, context));
    }

    /**
     * 查询当前账号的实名状态，dialogContext为空时不显示进度框
     */
    void checkRealNameServer(Context context, Context dialogContext, AccountStatusCallback listener) {
        // The request is built from the current account only. The first context is not used, and
        // dialogContext is the one passed on for the progress.
        RequestParams params = accountParams();
        CommonUtils.signParams(params);
        send(UrlConstants.CHK_REAL_NAME_URL, params, new CheckRealNameCallback(this, dialogContext, listener));
    }

    public void submitRealName(Context context, String name, String idNo, int idType, ActionCallback callback) {
        send(UrlConstants.SET_REAL_NAME_URL, realNameParams(name, idNo, idType),
                new RealNameAuthCallback(this, context, callback, context, name, idNo));
    }

    public void submitExtRealName(Context context, String name, String idCard, ExtRealNameCallback callback) {
        // The external entry always sends id_type 1, with the card number as id_card.
        send(UrlConstants.SET_REAL_NAME_URL, realNameParams(name, idCard, 1),
                new ExtRealNameRequestCallback(this, context, context, callback, name, idCard));
    }

    private RequestParams realNameParams(String name, String idNo, int idType) {
        RequestParams params = accountParams();
        params.addBodyParameter("real_name", name);
        params.addBodyParameter("id_card", idNo);
        params.addBodyParameter("id_type", String.valueOf(idType));
        CommonUtils.signParams(params);
        return params;
    }

    public void startRealNameWithType(Context context, int type) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.RealNameModel");
        intent.putExtra("real_type", type);
        context.startActivity(intent);
    }

    public void startRealName(int type) {
        // This uses the stored this.context, so an earlier entry point must have set it.
        startRealNameWithType(context, type);
    }

    void startRealNameSuccess(Context context, String name, int idType, String card) {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.RealNameSuccessModel");
        intent.putExtra("real_name", name);
        intent.putExtra("real_card", card);
        intent.putExtra("id_type", idType);
        context.startActivity(intent);
    }

    void startRealNameIntercept() {
        // Like startRealName, this opens the page from the stored this.context.
        context.startActivity(modelIntent(context, "com.elvano.sdk.platform.module.login.RealNameInterceptModel"));
    }

    /**
     * 实名登录流程（类型1）完成后返回登录结果的callback
     */
    void setAccountCallback(AccountCallback callback) {
        this.accountCallback = callback;
    }

    void notifyLoginSuccess() {
        // The field is read and then cleared before the call. The callback therefore fires at most
        // once, and one that sets a new callback does not have it wiped.
        AccountCallback callback = accountCallback;
        // 只有实名登录流程等待这个结果，其它实名入口不再通知
        accountCallback = null;
        if (callback != null) {
            callback.onLoginSuccess(null);
        }
    }

    void notifyLoginFailed(int code, String msg) {
        AccountCallback callback = accountCallback;
        accountCallback = null;
        if (callback != null) {
            callback.onLoginFailed(code, msg);
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    // ───────────────────────────── 防沉迷 ─────────────────────────────

    public void queryFcmStatus(Context context, OnChildFCMResultListener listener) {
        RequestParams params = accountParams();
        CommonUtils.signParams(params);
        send(UrlConstants.FCM_INFO_URL, params, new GuestModeFcmCallback(this, context, listener));
    }

    public void requestPay(Context context, String price, PayStatusCallback callback) {
        RequestParams params = accountParams();
        params.addBodyParameter("price", price);
        CommonUtils.signParams(params);
        send(UrlConstants.PAYMENT_INFO_URL, params, new RechargeFcmCheckCallback(this, context, callback));
    }

    public void checkAdUser(Context context, String msg, PayStatusCallback callback) {
        requestPay(context, msg, callback);
    }

    // ───────────────────────────── 人脸识别 ─────────────────────────────

    public void requestFaceVerify(Context context, FaceVerifyCallback callback) {
        // The callback is stored before the request so that the face verification results, which
        // arrive later, can reach it.
        this.faceVerifyCallback = callback;
        if (this.context == null) {
            this.context = context;
        }
        RequestParams params = accountParams();
        CommonUtils.signParams(params);
        send(UrlConstants.FACE_VALIDATE_URL, params, new FaceVerifyRequest(this, context, context));
    }

    public void startFaceVerifyModel() {
        Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.FaceVerifyModel");
        // An empty string is passed when no face data was saved under "json_data".
        intent.putExtra("face_response_json_data", context.getSharedPreferences("yzsdk_face_verify_json_data", Context.MODE_PRIVATE).getString("json_data", ""));
        intent.putExtra("face_auth_info_data", SdkConfigManager.getInstance().getAccounts());
        context.startActivity(intent);
    }

    void reportFace(Context context, String orderNo, String result, String uuid, String faceId) {
        // Only the order, result, uuid and face id are sent; there are no device or session
        // fields.
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", orderNo);
        params.addBodyParameter("result", result);
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("face_id", faceId);
        CommonUtils.signParams(params);
        send(UrlConstants.FACE_REPORT_URL, params, new FaceVerifyRequestCallback(this, context, false));
    }

    void notifyFaceVerifySuccess(int code, String msg) {
        if (faceVerifyCallback != null) {
            faceVerifyCallback.onFaceVerifySuccess(code, msg);
        }
    }

    void notifyFaceVerifyFailed(int code, String msg) {
        if (faceVerifyCallback != null) {
            faceVerifyCallback.onFaceVerifyFailed(code, msg);
        }
    }

    // ───────────────────────────── 扫码 ─────────────────────────────

    /**
     * 二维码内容：{"scan_type":"login"|"pay","code":"..."}
     */
    public void handleScanResult(String result) {
        String scanType;
        String code;
        try {
            // Invalid JSON or a missing key shows the scan error and stops.
            JSONObject json = new JSONObject(result);
            scanType = json.getString("scan_type");
            code = json.getString("code");
        } catch (Exception e) {
            showScanError();
            return;
        }
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        // The login check comes after parsing, so a well-formed code shows "please log in"
        // whatever its type.
        if (accounts == null) {
            ToastUtil.show(context, "请先登录");
        } else if ("login".equals(scanType)) {
            Intent intent = modelIntent(context, "com.elvano.sdk.platform.module.login.QRLoginModel");
            intent.putExtra("qr_result", code);
            context.startActivity(intent);
        } else if ("pay".equals(scanType)) {
            RequestParams params = accountParams();
            params.addBodyParameter("code", code);
            CommonUtils.signParams(params);
            // A pay code is first sent to the server together with the current account, and
            // QrCodePayCallback handles the reply.
            send(UrlConstants.QR_DATA_URL, params, new QrCodePayCallback(this, code));
        } else {
            showScanError();
        }
    }

    public void showScanError() {
        Logger.error("解析内容的scan_type 不识别");
        ToastUtil.show(context, "当前客户端不允许扫描该二维码，请按照提示操作");
    }

    /**
     * 确认扫码登录
     */
    void handleQrAuth(String qrResult) {
        RequestParams params = accountParams();
        params.addBodyParameter("code", qrResult);
        CommonUtils.signParams(params);
        // Confirms the login with the current account; QrLoginCallback is created with the stored
        // context.
        send(UrlConstants.QR_AUTH_URL, params, new QrLoginCallback(this, context));
    }

    // ───────────────────────────── 工具 ─────────────────────────────

    private DbUtils getDb(Context context) {
        // A null context falls back to the SDK's stored context. A new helper is created on each
        // call with the application context and kept in db.
        Context ctx = context != null ? context : SdkConfigManager.getInstance().getContext();
        db = DbUtils.create(ctx.getApplicationContext(), "yzsdk.db");
        return db;
    }

    private Intent modelIntent(Context context, String model) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", model);
        // FLAG_ACTIVITY_NEW_TASK lets these pages start from a non-Activity context, which Android
        // requires for such a start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 设备信息和渠道参数
     */
    private RequestParams deviceParams(Context context) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("os", CommonUtils.getAndroidVersion());
        params.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(context));
        params.addBodyParameter("device_info", ErrorReporter.getInstance().getDeviceInfo(context));
        // channel_id is added only when the game config has a non-empty channel.
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        return params;
    }

    /**
     * 当前登录账号的参数
     */
    private RequestParams accountParams() {
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        RequestParams params = new RequestParams();
        // With no current account, uuid "0" and an empty sessionId are sent.
        params.addBodyParameter("uuid", accounts == null ? "0" : accounts.getUuid());
        params.addBodyParameter("sessionId", accounts == null ? "" : accounts.getSessionId());
        return params;
    }

    private void send(String url, RequestParams params, RequestCallBack<?> callback) {
        // Every request here is a POST sent through a new ConfigRequester.
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
}
