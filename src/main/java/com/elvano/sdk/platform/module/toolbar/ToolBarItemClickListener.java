/*
 * Handles taps on toolbar menu entries. With no signed-in account it starts login and stops.
 * Otherwise the InitConfig at the tapped position picks the action: switch account, upgrade the
 * account, open notices, run the real-name check, open the privacy page, or load a web page. Web
 * entries get a query string from one of three builders, each handed "&" when the configured URL
 * already contains "?" and "?" otherwise. Support items use game and role fields, other plain
 * entries use a signed set read from the local database, and the ulink entry uses a session-signed
 * set.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.AccountStateUtil;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.notice.NewNoticeManager;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.upgrade.UpgradeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Positions passed to onItemClick index directly into configs, so the list must follow the same
 * order as the adapter's items.
 */
public class ToolBarItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private List<InitConfig> configs;
    private View parentView;

    public ToolBarItemClickListener(Context context,
                                    List<InitConfig> configs, View parentView) {
        this.context = context;
        this.configs = configs;
        this.parentView = parentView;
    }

    /**
     * Adds each game and role field only when it is non-empty, URL-encoding every value, plus the
     * fixed pair yzsdk=1; the field names here are camelCase, unlike those in buildLocalParams.
     */
    private String buildGameParams(String concatTag) {
        RequestParams params = new RequestParams();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        params.addBodyParameter("yzsdk", "1");
        String ticket = gameConfig.getTicket();
        if (!TextUtils.isEmpty(ticket)) {
            params.addBodyParameter("ticket", urlEncode(ticket));
        }
        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("serverName", urlEncode(serverName));
        }
        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("roleName", urlEncode(roleName));
        }
        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("serverId", urlEncode(serverId));
        }
        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("roleId", urlEncode(roleId));
        }
        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("opId", urlEncode(opId));
        }
        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("gameId", urlEncode(gameId));
        }
        String grade = gameConfig.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            params.addBodyParameter("grade", urlEncode(grade));
        }
        String vipGrade = gameConfig.getVipGrade();
        if (!TextUtils.isEmpty(vipGrade)) {
            params.addBodyParameter("vipGrade", urlEncode(vipGrade));
        }

        return params.toString(concatTag);
    }

    /**
     * Returns an empty string, so the URL loads without a query, when either the game config or
     * the cached account is missing.
     */
    private String buildAccountParams(String concatTag) {
        RequestParams params = new RequestParams();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (gameConfig == null) {
            return "";
        }
        if (accounts == null) {
            return "";
        }
        if (!TextUtils.isEmpty(gameConfig.getAppId())) {
            params.addBodyParameter("app_id", urlEncode(gameConfig.getAppId()));
        }
        if (!TextUtils.isEmpty(accounts.getSessionId())) {
            params.addBodyParameter("sessionId",
                    urlEncode(accounts.getSessionId()));
        }
        // The concatenation gives a non-empty string for any sequence value, so sequence is always
        // added.
        if (!TextUtils.isEmpty(accounts.getSequence() + "")) {
            params.addBodyParameter("sequence",
                    urlEncode(accounts.getSequence() + ""));
        }

        // The ticket is the MD5 of raw, unencoded values joined as
        // app_id=..&sequence=..&sessionId=.. with the session key appended directly. For app id
        // a1, sequence 7, session s and key k, the hashed text is
        // app_id=a1&sequence=7&sessionId=sk. Changing the order or the separators changes the
        // ticket.
        StringBuilder sign = new StringBuilder();
        sign.append("app_id=").append(gameConfig.getAppId()).append("&");
        sign.append("sequence=").append(accounts.getSequence()).append("&");
        sign.append("sessionId=").append(accounts.getSessionId());
        sign.append(accounts.getSessionKey());

        String ticket = CryptUtils.getMD5(sign.toString());
        params.addBodyParameter("ticket", urlEncode(ticket));
        return params.toString(concatTag);
    }

    /**
     * Reads the account from the local database rather than the in-memory one, so the sequence
     * matches what was last persisted. On a lookup error or an empty table it shows a toast and
     * returns an empty query.
     */
    private String buildLocalParams(String concatTag) {
        DbUtils db = DbUtils.create(context.getApplicationContext(),
                "yzsdk.db");
        Accounts accounts = null;
        try {
            // The query takes a single account, ordered on login_time.
            accounts = db.findFirst(Selector.from(Accounts.class).orderBy(
                    "login_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (null == accounts) {
            ToastUtil.show(context,
                    "获取数据异常");
            return "";
        }

        RequestParams params = new RequestParams();
        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        // Sends the stored sequence plus one: with 4 stored, the request carries 5 and the row is
        // then saved as 5, so each call uses a new value.
        params.addBodyParameter("sequence", String.valueOf(accounts
                .getSequence() + 1));
        params.addBodyParameter("app_id", gameConfig.getAppId());
        params.addBodyParameter("sessionId", accounts.getSessionId());
        // The sign covers only app_id, sequence and sessionId, because it is computed before any
        // later field is added; those three go in unencoded.
        String sign = CommonUtils.computeSign(params, accounts.getSessionKey());

        params.addBodyParameter("ticket", sign);
        params.addBodyParameter("os",
                urlEncode(CommonUtils.getAndroidVersion()));
        params.addBodyParameter("device_name",
                urlEncode(CommonUtils.getDeviceModel()));

        // Server and role names are URL-encoded, while the ids and grades below are added as they
        // are.
        String serverName = gameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            params.addBodyParameter("server_name", urlEncode(serverName));
        }

        String roleName = gameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            params.addBodyParameter("role_name", urlEncode(roleName));
        }

        params.addBodyParameter("version", SdkConfigManager.getInstance().getSdkVersion());

        String serverId = gameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            params.addBodyParameter("server_id", serverId);
        }

        String roleId = gameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            params.addBodyParameter("role_id", roleId);
        }

        String opId = gameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }

        String gameId = gameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            params.addBodyParameter("game_id", gameId);
        }

        String grade = gameConfig.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            params.addBodyParameter("grade", grade);
        }

        String vipGrade = gameConfig.getVipGrade();
        if (!TextUtils.isEmpty(vipGrade)) {
            params.addBodyParameter("vip_grade", vipGrade);
        }

        // update accounts
        try {
            // If this update fails, the database keeps the old value, so the next call reads it
            // again and sends the same sequence.
            accounts.setSequence(accounts.getSequence() + 1);
            db.update(accounts);
        } catch (DbException e1) {
            e1.printStackTrace();
        }

        return params.toString(concatTag);
    }

    /**
     * Encodes with UTF-8 form encoding, so spaces become +. The catch returns str unchanged only
     * if the charset is rejected, which a Java runtime does not do for UTF-8.
     */
    private String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A missing account short-circuits every item, so the tap starts login instead of running
        // its own action.
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts == null) {
            SdkManager.getInstance().login(context, LoginManager.getInstance().getLoginCallback());
            EventTracker.trackEvent(context,
                "登录", "login");

            return;
        }

        // Account state is refreshed on every tap that has an account, before the item is
        // dispatched.
        AccountStateUtil.getInstance().refresh(view.getContext());


        // The checks below run in order, so an entry that matches several flags takes the first
        // matching branch.
        InitConfig config = configs.get(position);
        if (config.isLoginItem()) {
            UiManager.getInstance().changeAccount(context);

            EventTracker.trackEvent(
                    context, "注销", "signout");

            EventReporter.report(context,
                    "YZSDK_ClickFloatWindowButton", "点击悬浮窗", 1);

        } else if (config.isAccountProtect()) {
            // Guests and registered users both reach startUpgrade with the same argument; only the
            // reported code (4 or 5) and the tracked label differ.
            if (accounts.isGuest()) {
                EventReporter.report(
                        context, "YZSDK_ClickFloatWindowButton", "点击悬浮窗", 4);
                EventTracker.trackEvent(
                        context, "账号升级", "upgrade");
            } else {
                EventReporter.report(
                        context, "YZSDK_ClickFloatWindowButton", "点击悬浮窗", 5);
                EventTracker.trackEvent(
                        context, "账号保护", "security");
            }
            // connectMode is a shared static field, so this assignment stays in effect after the
            // upgrade flow.
            EventTracker.connectMode = EventTracker.ConnectMode.SERVER_DEFAULT;
            UpgradeManager.getInstance().startUpgrade(context, 1);
        } else if (config.isNoticeItem()) {
            NoticeManager.getInstance().openNoticeActivity(context);
            // The checked state is cleared and all notices are marked read only when the tapped
            // row is a ToolbarItemView.
            if (view instanceof ToolbarItemView) {
                ((ToolbarItemView) view)
                        .setChecked(false);
                NoticeManager.getInstance().markAllRead(context);
            }
            EventReporter.report(context,
                    "YZSDK_ClickFloatWindowButton", "点击悬浮窗", 3);

            EventTracker.trackEvent(
                    context, "公告", "notice");
        } else if (config.isRealNameItem()) {
            EventTracker.trackEvent(
                    context, "实名认证", "floatidentity");
            LoginManager.getInstance().checkRealNameSession(context);
        } else if (config.isUserPrivacy()) {
            EventTracker.trackEvent(context,
                    "点击浮窗内用户隐私按钮", "privacy");
            InitConfig crefConfig = SdkConfigManager.getInstance().getUserPrivacyUrl();
            // If no privacy URL is configured, the tap does nothing beyond tracking.
            if (crefConfig != null) {
                UiManager.getInstance().loadWeb(context, crefConfig.getValue());
            }
        } else if(config.isTapitk()){
            // Shown only when the listener's context is an Activity; otherwise the tap is ignored.
            if (context instanceof Activity) {
                TapitkManager.getInstance().show((Activity) context);
            }
        } else if (config.isUlinkMenu()) {
            // Below API 22 this entry returns before tracking or loading anything.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                return ;
            }
            if (view instanceof ToolbarItemView) {
                ((ToolbarItemView) view).setChecked(false);
                NewNoticeManager.getInstance().setHasNew(false);
            }
            EventTracker.trackEvent(context,
                    "打开游恋", "ulink");
            String value = config.getValue();
            // A configured value that already holds a query gets & as the separator; any other
            // value gets ?.
            boolean isContain = value.contains("?");
            String params = "";
			if (isContain) {
                params = buildAccountParams("&");
            } else {
                params = buildAccountParams("?");
            }
            value += params;
            // Passes a fixed fourth argument of 1, in the same position that the other branch
            // fills with the parsed orientation.
            UiManager.getInstance().loadWeb(context, value, true, 1);
        } else {
            // Every remaining item is a web page: service items report code 2, and any other item
            // is tracked under its key.
            final String value = config.getValue();
            if (config.isServiceItem()) {
                EventReporter.report(context, "YZSDK_ClickFloatWindowButton", "点击悬浮窗", 2);
                EventTracker.trackEvent(context, "客服中心", "cscenter");
            } else {
                EventTracker.trackEvent(context, "定制功能:" + config.getKey(), "extra");
            }
            boolean isContain = value.contains("?");
            String params = "";
            // Support items get the game and role fields; every other plain item goes through
            // buildLocalParams, which also advances the stored sequence on each tap.
            if (config.isSupportItem()) {
                if (isContain) {
                    params = buildGameParams("&");
                } else {
                    params = buildGameParams("?");
                }

            } else {
                if (isContain) {
                    params = buildLocalParams("&");
                } else {
                    params = buildLocalParams("?");
                }
            }
            String url = value + params;
            // An empty orientation loads with the defaults, and a non-numeric one falls back to
            // the same call instead of failing: "2" passes 2, while "x" is ignored.
            if (TextUtils.isEmpty(config.getOrientation())) {
                UiManager.getInstance().loadWeb(context, url, true);
            } else {
                try {
                    int orientation = Integer.parseInt(config.getOrientation());
                    UiManager.getInstance().loadWeb(context, url, true, orientation);
                } catch (Exception e) {
                    UiManager.getInstance().loadWeb(context, url, true);
                }
            }
        }
    }

}
