/*
 * Singleton facade that the game calls for SDK setup, login, account binding, real-name checks,
 * payment, customer-service and gift-pack web pages, QR scanning and TapTap helpers. Many entry
 * points first call isInited, which shows a toast when InitManager is not initialized and
 * refreshes AccountStateUtil, and many also require a non-null Accounts from SdkConfigManager
 * before delegating to LoginManager, UiManager, UpgradeManager or PayHelper. Payment goes straight
 * to PayHelper.topUp when the ad or normal authentication config allows it. Otherwise a logged-in
 * user first gets a pay-status request answered by PayStatusCheckCallback, and a logged-out user
 * is sent to the async real-name check.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tds.common.utils.TapGameUtil;
import com.tencent.tauth.Tencent;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.callback.DataReportListener;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.FaceVerifyCallback;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.callback.SuperPayListener;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.AccountStateUtil;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.util.YZLogType;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.init.InitManager;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.pay.Base64Codec;
import com.elvano.sdk.platform.module.pay.PayHelper;
import com.elvano.sdk.platform.module.toolbar.TapitkManager;
import com.elvano.sdk.platform.module.toolbar.ToolBar;
import com.elvano.sdk.platform.module.upgrade.UpgradeManager;
import com.elvano.sdk.platform.third.ScanManager;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public final class SdkManager {

    /**
     * Set by login so that readAfterLogin can reopen the login UI with the same callback; it stays
     * null until login has run.
     */
    private AccountCallback callback;

    private static SdkManager sSdkManager;

    private ToolBar mToolBar; // 工具栏

    /**
     * Listener for superSDKPay and dataReportListener for superSDKReport are both set from
     * outside; while either is null, the matching method does nothing.
     */
    private SuperPayListener superPayListener;

    private DataReportListener dataReportListener;

    /**
     * 默认登陆
     */
    public void fastLogin(Context context, AccountCallback callback) {
        // Unlike guestLogin and login, this path runs no isInited check, so there is no toast and
        // no AccountStateUtil refresh.
        LoginManager.getInstance().loginWithDefault(context,callback);
    }

    public void guestLogin(Context context, AccountCallback callback){
        if (!isInited(context))
            return;
        UiManager.getInstance().guestLogin(context,callback);
    }

    /**
     * 检查实名制状态
     */
    public void hasRealNameAccount(final Context context, final RealNameCallback callback) {
        if (!isInited(context))
            return;
        // A null Accounts means no account is loaded; the method returns silently and the callback
        // is never invoked, a rule repeated by most account-bound methods below.
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        LoginManager.getInstance().checkRealName(context, callback);
    }

    public void isBind(Context context, BindCallback callback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        UpgradeManager.getInstance().queryBindInfo(context, callback);
    }

    public boolean hasTapitk() {
        return TapitkManager.getInstance().isAvailable();
    }

    /**
     * 实名
     */
    public void showAuthenticationFore(Context context, String msg, RealNameCallback callback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        // The callback is stored on LoginManager before the check starts, so the result reported
        // through LoginManager reaches it.
        LoginManager.getInstance().setRealNameCallback(callback);
        LoginManager.getInstance().checkRealNameForLogin(context, msg);
    }

    public void authentication(final Context context, final String msg, final OnAuthenticationCallback callback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;

        // When the ad or normal authentication config already allows payment, the user counts as
        // authenticated and gets code 0 with an empty message at once. Otherwise a logged-in user
        // goes through checkAdUser with an AuthResultHandler, and a logged-out user gets the async
        // real-name check, which is not given this callback.
        if (payableWithAd()) {
            if (callback == null)
                return;
            callback.onResult(0,"");
        } else if (payableWithNormal()) {
            if (callback == null)
                return;
            callback.onResult(0,"");
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().checkAdUser(context, msg, new AuthResultHandler(this, callback));
            } else {
                LoginManager.getInstance().checkRealNameAsync(context);
            }
        }
    }





    public void changeAccount(Context context) {
        if (!isInited(context))
            return;
        UiManager.getInstance().changeAccount(context);
    }

    public void bind(Context context, BindCallback callback) {
        bind(context, false, callback);
    }

    public void bind(Context context, boolean isAbroadGame, BindCallback callback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        // Sets static state on EventTracker before the upgrade starts, so every later tracker use
        // sees the GAME mode.
        EventTracker.connectMode = EventTracker.ConnectMode.GAME;
        UpgradeManager.getInstance().upgradeWithCallback(context, isAbroadGame, callback);
    }

    /**
     * 登录
     */
    public void login(Context context, AccountCallback callback) {
        if (!isInited(context))
            return;

        // Stored before the login UI opens, so that readAfterLogin can show the same flow again.
        this.callback = callback;
        AnalysisReporter.getInstance().reportInfo("BeginLogin", "开始登录", "1");
        UiManager.getInstance().login(context, callback);
    }

    public void readAfterLogin(Context context) {
        // Does nothing if login was never called on this instance.
        if(callback != null){
            UiManager.getInstance().login(context, callback);
        }
    }

    private boolean isRead(Context context) {
        return SpUtils.getBoolean(context,"isRead");
    }


    /**
     * 个人中心
     */
    public void personalCenter(Context context) {
        if (!isInited(context))
            return;
        LoginManager.getInstance().startPersonalCenter(context);
    }

    public void checkFCM(Context context, OnChildFCMResultListener listener) {
        LoginManager.getInstance().queryFcmStatus(context, listener);
    }

    /**
     * 隐私政策
     */
    public void privacy(Context context) {
        InitConfig userPrivacyUrl = SdkConfigManager.getInstance().getUserPrivacyUrl();

        // With no privacy config loaded, nothing opens.
        if (userPrivacyUrl != null) {
            UiManager.getInstance().loadWeb(context, userPrivacyUrl.getValue());
        }
    }


    /**
     * 拼接客服页面地址
     */
    private String getServicesUrl(Map<String, Object> map) {
        // TreeMap sorts the keys alphabetically, so the string that gets hashed has the same order
        // however the entries were inserted.
        Map<String, String> params = new TreeMap<String, String>();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        Accounts tempAccount = SdkConfigManager.getInstance().getAccounts();
        // tempAccount and gameConfig must be non-null here; customService checks both before
        // calling.
        params.put("account", tempAccount.getUuid());
        params.put("game_id", gameConfig.getGameId());
        params.put("op_id", gameConfig.getOpId());
        params.put("role_id", gameConfig.getRoleId());
        params.put("server_id", gameConfig.getServerId());

        // Each optional key is copied only when it is non-empty. Values are cast to String, so a
        // non-String value throws ClassCastException.
        if (map != null) {
            String clientVersion = (String) map.get("clientVersion");
            if (!TextUtils.isEmpty(clientVersion)) {
                params.put("clientVersion", clientVersion);
            }

            String serverVersion = (String) map.get("serverVersion");
            if (!TextUtils.isEmpty(serverVersion)) {
                params.put("serverVersion", serverVersion);
            }

            String expand = (String) map.get("expand");
            if (!TextUtils.isEmpty(expand)) {
                params.put("expand", expand);
            }

            String phoneModel = (String) map.get("phoneModel");
            if (!TextUtils.isEmpty(phoneModel)) {
                params.put("phoneModel", phoneModel);
            }

            String netWorkType = (String) map.get("netWorkType");
            if (!TextUtils.isEmpty(netWorkType)) {
                params.put("netWorkType", netWorkType);
            }
        }

        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        // Every '?' is removed from the rendered params to form the signing input; if the rendered
        // form has no '?', the empty string is signed.
        String paramsString = (requestParams.toString().contains("?")) ? requestParams.toString().replace("?", "") : "";
        // The signature is the MD5 of the sorted parameter string followed by a fixed suffix.
        String sign = paramsString + "service";
        String md5Str = CryptUtils.getMD5(sign);
        Logger.debug("Url params = paramsString:" + paramsString + "\n md5:" + md5Str);

        // Added after hashing, so the sign parameter is not part of its own input.
        requestParams.addBodyParameter("sign", md5Str);


        InitConfig serviceSdkUrlConfig = SdkConfigManager.getInstance().getServiceSdkUrl();
        String serviceUrl = "";
        // Without a configured base URL, the result is only the parameter string.
        if (serviceSdkUrlConfig != null && !TextUtils.isEmpty(serviceSdkUrlConfig.getValue())) {
            serviceUrl = serviceSdkUrlConfig.getValue();
        }

        String realServiceUrl = serviceUrl + requestParams.toString();
        Logger.debug("getServicesUrl: url:" + realServiceUrl + "\n serviceUrl:" + serviceUrl + "\n params:" + requestParams.toString());

        return realServiceUrl;
    }

    /**
     * 客服
     */
    public void customService(Context context, Map<String,Object> map) {
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        // These guards cover the non-null requirement of getServicesUrl.
        if (gameConfig == null || SdkConfigManager.getInstance().getAccounts() == null)
            return;
        String url = getServicesUrl(map);
        UiManager.getInstance().loadWeb(context, url, false, gameConfig.getOrientation(), "hide");
    }

    /**
     * Returns the context held by InitManager only when it is an Activity; otherwise it logs and
     * returns null, and the TapTap helpers below return early on null.
     */
    public Activity getInitSdkActivity() {
        Activity instance = null;
        Context context = InitManager.getInstance().getContext();
        if (context == null) {
            Logger.error("getInitSdkActivity context is null");
            return instance;
        }

        //看看context是不是Activity
        if (context instanceof Activity) {
            instance = (Activity) context;
        }
        if (instance != null) {
            return instance;
        }
        Logger.error("getInitSdkActivity activity is null");
        return instance;
    }

    public void checkTapTapUpdate(String appId) {
        Activity initSdkActivity = getInitSdkActivity();
        if (initSdkActivity == null) {
            Logger.error("checkTapTapUpdate activity is null");
            return;
        }
        TapGameUtil.updateGameAndFailToWebInTapTap(initSdkActivity, appId);
    }

    public void openTapTapCommentArea(String appId) {
        Activity initSdkActivity = getInitSdkActivity();
        if (initSdkActivity == null) {
            Logger.error("openTapTapCommentArea activity is null");
            return;
        }
        boolean opened = TapGameUtil.openReviewInTapTap(initSdkActivity, appId);
        Logger.error(opened ? "openTapTapCommentArea 打开Tap评论区成功" : "openTapTapCommentArea 打开Tap评论区失败");
    }




    public void pay(Context context, String price, String productId, String productName, String extInfo, String csInfo, PayCallback payCallback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        //充值的时候请求充值信息
        if (payableWithAd() || payableWithNormal()) {
            PayHelper.topUp(context, price, productId, productName, extInfo, csInfo, payCallback);
        } else {
            if (LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().requestPay(context, price, new PayStatusCheckCallback(this, context, price, productId, productName, extInfo, csInfo, payCallback));
            } else {
                LoginManager.getInstance().checkRealNameAsync(context);
            }
        }
    }

    /**
     * True when the authenticate config is missing or isChare; otherwise follows LoginManager's
     * auto-login flag.
     */
    private boolean isAdUse(){
        InitConfig ad = SdkConfigManager.getInstance().getAuthenticate();
        if (ad == null) {
            return true;
        }

        if (ad.isChare()) {
            return true;
        }
        return LoginManager.getInstance().isAutoLoginEnabled();

    }



    /**
     * Indexed by forbid_status, or by forbid_status + 1 for the monthly-cap message. Index 0 is
     * empty, 1 blocks payment, 2 and 4 state single-payment caps of 50 and 100, and 3 and 5 state
     * monthly caps of 200 and 400.
     */
    String[] payTips = {"",
            "由于您未满8周岁，已被纳入防沉迷系统，限制充值。",
            "由于您未满16周岁，已被纳入防沉迷系统，单笔充值金额不可高于50元。",
            "由于您未满16周岁，已被纳入防沉迷系统，月累充最多200元。",
            "由于您未满18周岁，已被纳入防沉迷系统，单笔充值金额不可高于100元。",
            "由于您未满18周岁，已被纳入防沉迷系统，月累充最多400元。",
    };

    /**
     * Simulates a payment locally against the anti-addiction caps without calling PayHelper.
     * Example with forbid_status 2 and amount "30": 30 is not above 50, and no stored total gives
     * 4 * 50 = 200. 200 - 30 = 170 is saved and code 0 is returned. A later "60" fails the single
     * cap with code 2. With 20 left, "30" gives -10 and fails with code 3.
     */
    final void payTestFactory(Context context, String amount, int forbid_status, PayCallback callback) {
        try {

            // A non-numeric amount throws NumberFormatException, which the catch reports as code
            // 6.
            int num = Integer.parseInt(amount);
            if (forbid_status != 0){
                // Status 1 rejects every amount before any cap or account check.
                if (forbid_status == 1){
                    ToastUtil.show(context, payTips[forbid_status]);
                    callback.payResult(forbid_status, payTips[forbid_status], "0");
                    return;
                }
                // For statuses other than 2 and 4 the cap stays 0, so any positive amount is
                // rejected.
                int maxPayCount = 0;
                if (forbid_status == 2)
                    maxPayCount = 50;
                else if (forbid_status == 4)
                    maxPayCount = 100;
                if (num > maxPayCount) {
                    ToastUtil.show(context, payTips[forbid_status]);
                    callback.payResult(forbid_status, payTips[forbid_status], "0");
                    return;
                }

                Accounts accounts = SdkConfigManager.getInstance().getAccounts();
                if (accounts == null || TextUtils.isEmpty(accounts.getUuid())) {
                    Logger.error("支付失败，账号为空");
                    ToastUtil.show(context, "支付失败，账号为空");
                    callback.payResult(6, "支付失败，账号为空", "0");
                    return;
                }

                // The remaining monthly allowance is stored under the account uuid; -1 starts it
                // at four times the single cap.
                int maxPayTotal = SpUtils.getInt(context, accounts.getUuid());
                if (maxPayTotal == -1) {
                    //没有缓存，初始化
                    maxPayTotal = 4 * maxPayCount;
                }
                maxPayTotal -= num;
                if (maxPayTotal < 0) {
                    ToastUtil.show(context, payTips[forbid_status + 1]);
                    callback.payResult(forbid_status + 1, payTips[forbid_status + 1], "0");
                    return;
                }
                // Saved only after every check passes, so a rejected payment does not reduce the
                // stored allowance.
                SpUtils.putInt(context, accounts.getUuid(), maxPayTotal);
            }
            // forbid_status 0 skips all limits and always reports success.
            callback.payResult(0, "支付成功", "0");
            ToastUtil.show(context, "支付成功");
        } catch (Exception e) {
            e.getStackTrace();
            Logger.error("支付失败");
            ToastUtil.show(context, "支付失败 参数错误");
            callback.payResult(6, "支付失败", "0");
        }

    }

    public void payTest(Context context, String amount, PayCallback callback) {
        if (!isInited(context))
            return;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null)
            return;
        //充值的时候请求充值信息
        if (LoginManager.getInstance().isLoggedIn()) {
            // The status request uses a fixed price of "500"; the real amount is checked only
            // later in payTestFactory.
            LoginManager.getInstance().requestPay(context, "500", new PayTestCheckCallback(this, context, amount, callback));
        } else {
            LoginManager.getInstance().checkRealNameAsync(context);
        }
    }

    public void setSuperSDKPay(SuperPayListener superPayListener) {
        this.superPayListener = superPayListener;
    }

    public void setSuperSDKReport(DataReportListener dataReportListener) {
        this.dataReportListener = dataReportListener;
    }

    public void superSDKPay(String body,
                            String cpOrderId,
                            String product_id,
                            String price,
                            String subject,
                            String orderInfo,
                            String serverId,
                            int roleLevel,
                            String roleIdp,
                            String roleName,
                            String userId,
                            String dantuaccount) {
        if (superPayListener != null) {
            // body is not passed to the listener; PayResultHandler keeps it, together with this
            // manager, for the result.
            superPayListener.pay(cpOrderId, product_id, price, subject, orderInfo, serverId, roleLevel, roleIdp, roleName, userId, dantuaccount, new PayResultHandler(SdkManager.this, body));
        }
    }

    public void superSDKReport(String name, String label, String Value, Map<String, String> info) {
        if (dataReportListener != null) {
            dataReportListener.report(name, label, Value, info);
        }
    }

    /**
     * 设置发送开关
     *
     * @param flag true 打开发送日志开关
     */
    public void setReportEnable(boolean flag) {
        AnalysisSDK.getInstance().setHttpReport(flag);
    }

    /**
     * 扫描二维码
     */
    public void scanQRCode(Activity context) {
        if (isInited(context)) {
            ScanManager.startScan(context);
        } else {
            Logger.error("qrcode is not init");
        }
    }

    /**
     * 扫码结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫描成功的结果
        if (requestCode == 256) {
            if (data == null)
                return;
            Bundle result = data.getExtras();

            if (result == null)
                return;

            // Type 1 carries a Base64 payload decoded by Base64Codec; type 2 is shown as a scan
            // error; other types are ignored.
            if (result.getInt("result_type") == 1) {//扫描来的
                String encode = result.getString("result_string");
                Logger.debug("二维码源码:" + encode);
                byte[] decode = Base64Codec.decode(encode);
                if (decode == null) {
                    Logger.error("二维码扫码encode为空");
                    LoginManager.getInstance().showScanError();
                    return;
                }

                // Decodes the bytes with the platform default charset.
                String codeResult = new String(decode, 0, decode.length);

                Logger.debug("二维码扫描结果：" + codeResult);
                LoginManager.getInstance().handleScanResult(codeResult);
            }else if(result.getInt("result_type") == 2){
                LoginManager.getInstance().showScanError();
            }
        }
    }

    /**
     * 在onNewIntent中调用
     */
    public void onNewIntent(Intent intent) {

        Log.e("TAGSS", "onNewIntent: ");
        // A non-zero loginType takes precedence; face verification restarts only when loginType is
        // 0 and verifyType is non-zero.
        if (LoginManager.getInstance().loginType != 0) {
            LoginManager.getInstance().startRealName(LoginManager.getInstance().loginType);
        }else {
            if(LoginManager.getInstance().verifyType!=0){
                LoginManager.getInstance().startFaceVerifyModel();
            }
        }

    }



    /**
     * 实名认证
     */
    public void realNameAuthentication(Context context, String login, String code, ExtRealNameCallback callback) {
        // When not ready, failure is reported through the callback, so callback must be non-null
        // on that path.
        if (isInited(context) && SdkConfigManager.getInstance().getAccounts() != null) {
            LoginManager.getInstance().submitExtRealName(context, login, code, callback);
        } else {

            callback.onResult(false, null, null, "当前未登录，请先登录");
        }
    }

    public void showRealNameView(Context context, RealNameCallback callback) {
        if (isInited(context) && SdkConfigManager.getInstance().getAccounts() != null) {
            LoginManager.getInstance().setRealNameCallback(callback);
            LoginManager.getInstance().checkRealNameSession(context);
        }
    }

    public void submitExtendData(Context context, YZLogType logType, Map<String, String> map) {
        if (isInited(context)) {
            EventReporter.report(context, logType, map);
        }
    }

    public void showTapitk(Activity activity) {
        TapitkManager.getInstance().show(activity); //显示面板
    }

    /**
     * Synchronized lazy creation: returns null before initialization, and the same ToolBar
     * instance afterwards.
     */
    public synchronized ToolBar createToolbar() {

        if (!InitManager.getInstance().isInitialized()){
            return null;
        }

        if (mToolBar == null) {
            mToolBar = new ToolBar();
        }

        return mToolBar;
    }

    public void enterGame(Activity activity){
        if (createToolbar() == null) {
            return;
        }

        // The second createToolbar call returns the instance already created by the check above.
        createToolbar().showYmhy(activity);
    }

    public void showPrivacyPolicyView(Context context) {
        UiManager.getInstance().readMe(context);
    }


    /**
     * Same rule as isAdUse, but read from the limit-purchase config.
     */
    private boolean payable() {
        InitConfig config = SdkConfigManager.getInstance().getLimitPurchase();
        if (config == null) {
            return true;
        }

        if (config.isChare()) {
            return true;
        }

        return LoginManager.getInstance().isAutoLoginEnabled();
    }

    /**
     * Always false for a user whose real name is not verified; for a verified user, a missing
     * config counts as allowed.
     */
    private boolean payableWithAd() {
        if (LoginManager.getInstance().isRealNameVerified()) {
            InitConfig config = SdkConfigManager.getInstance().getAdAuthenticateV2();
            if (config == null) {
                return true;
            }

            return config.adAuthenticate();
        }

        return false;
    }

    private boolean payableWithNormal() {
        InitConfig config = SdkConfigManager.getInstance().getAuthenticate();
        // A missing authenticate config counts as allowed, so pay and authentication take the
        // direct path.
        if (config == null) {
            return true;
        }

        return config.isReal();
    }

    private String getGiftPackCenterParams(GameConfig gameConfig, InitConfig giftPackCenterConfig) {

        Map<String, String> params = new TreeMap<String, String>();
        Accounts tempAccount = SdkConfigManager.getInstance().getAccounts();

        params.put("game_id", gameConfig.getGameId());
        // The account uuid is prefixed with a fixed string before signing.
        params.put("account", "0060015_" + tempAccount.getUuid());
        params.put("op_id", gameConfig.getOpId());
        params.put("server_id", gameConfig.getServerId());
        // Server and role names are URL-encoded before signing, so the encoded forms are hashed.
        params.put("server_name", urlEncode(gameConfig.getServerName()));
        params.put("role_id", gameConfig.getRoleId());
        params.put("role_name", urlEncode(gameConfig.getRoleName()));
        params.put("opgame_id", "0");
        params.put("act_id", "0");
        params.put("role_head_id", "0");
        params.put("env", "0");
        params.put("sex", "0");
        params.put("extend", "0");
        // A millisecond timestamp makes each generated URL and signature differ from call to call.
        params.put("sign_time", System.currentTimeMillis() + "");

        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }

        String paramsString = (requestParams.toString().contains("?")) ? requestParams.toString().replace("?", "") : "";

        // Signed like getServicesUrl, but with a different fixed suffix.
        String sign = paramsString + "YOUR_SIGN_KEY";
        String md5Str = CryptUtils.getMD5(sign);
        Logger.debug("Url params = paramsString:" + paramsString + "\n md5:" + md5Str);
        requestParams.addBodyParameter("sign", md5Str);

        String startUrl = "";
        if (giftPackCenterConfig != null && !TextUtils.isEmpty(giftPackCenterConfig.getValue())) {
            startUrl = giftPackCenterConfig.getValue();
        }
        return startUrl + requestParams.toString();
    }

    /**
     * Returns "" for null or empty input, and also when encoding throws.
     */
    private String urlEncode(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }

        String urlEncodeParam = "";
        try {
            // getBytes uses the platform default charset before the bytes are read back as UTF-8.
            urlEncodeParam = URLEncoder.encode(new String(param.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlEncodeParam;
    }

    private boolean hasNewPrivacy(Context context) {

        boolean hasNewPrivacy = false;
        InitConfig userPrivacyConfig = SdkConfigManager.getInstance().getUserPrivacyUrl();
        if (userPrivacyConfig != null) {
            // True when the config's desc differs from the stored privacyVersion, including when
            // nothing is stored yet.
            hasNewPrivacy = !userPrivacyConfig.getDesc().equals(SpUtils.getString(context, "privacyVersion"));

        }
        return hasNewPrivacy;

    }

    /**
     * The account state is refreshed even when the SDK is not initialized; the toast appears only
     * in that case.
     */
    private boolean isInited(Context context) {

        boolean initialized = InitManager.getInstance().isInitialized();
        if (!initialized)
            ToastUtil.show(context, "未初始化");

        AccountStateUtil.getInstance().refresh(context);

        return initialized;
    }

    /**
     * 初始化
     */
    public void init(Context context, GameConfig gameConfig, InitCallback callback) {
        // Logger is set up first so the later steps can log. A null gameConfig stops here, before
        // any other component is initialized.
        Logger.init(context);
        if (gameConfig == null) {
            ToastUtil.show(context, "请进行必要的初始化配置");
            return;
        }
        Tencent.setIsPermissionGranted(true);
        EventReporter.init(context);

        //cps
        String cpsInfo = CommonUtils.getCpsIdFromApk(context);
        // Channel resolution: first the APK id, then the assets file when that is empty or "0",
        // and finally appId + "_0_0" when the result is still empty. An appId of "42" with nothing
        // found gives "42_0_0". An assets value of "0" is kept, because only emptiness is checked
        // after that step.
        if (TextUtils.isEmpty(cpsInfo) || "0".equals(cpsInfo)) {
            cpsInfo = CommonUtils.readCpsFromAssets(context);
        }

        if (TextUtils.isEmpty(cpsInfo)) {
            cpsInfo = gameConfig.getAppId() + "_0_0";
        }

        Logger.debug("cpsId=" + cpsInfo);
        gameConfig.setChannel(cpsInfo);

        // gameConfig already carries the channel when it is handed to SdkConfigManager;
        // InitManager.init starts the initialization that isInited checks.
        SdkConfigManager.getInstance().init(gameConfig, context);
        InitManager.getInstance().init(context, callback);
        TapitkManager.getInstance().init(context);
    }

    /**
     * Synchronized lazy singleton, so concurrent first calls share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
        }
        return sSdkManager;
    }


    public void faceVerify(Context context,FaceVerifyCallback callBack) {
        if (isInited(context)){
            LoginManager.getInstance().requestFaceVerify(context,callBack);
        }
    }

    public void giftPackCenter(Context context) {
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        // Both are required by getGiftPackCenterParams.
        if (gameConfig == null || SdkConfigManager.getInstance().getAccounts() == null) {
            return;
        }
        String url = getGiftPackCenterParams(gameConfig,SdkConfigManager.getInstance().getGiftPackCenter());
        Logger.debug("giftPackCenterUrl params = url:" + url);
        UiManager.getInstance().loadWeb(context, url, false, gameConfig.getOrientation(), "hide");
    }
}
