/*
 * Drives account upgrades and phone binding for the current account, which each method reads from
 * SdkConfigManager. Methods either open a page, by starting SdkActivity with a page model's class
 * name in the "model" extra, or build a signed POST request whose reply goes to a callback class
 * in this package. The static upgradeType and sourceType record how a flow began, so pages and
 * callbacks can read them later. bindCallback holds the game's pending bind request until a
 * callback answers and clears it. saveAccount uses dbUtils without setting it, relying on an
 * earlier initDb, such as the one in changeAccount.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.callback.BindInfo;
import com.elvano.sdk.platform.common.util.AccountStorage;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.regist.RegistManager;

public final class UpgradeManager {
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static UpgradeManager instance;
    /**
     * These codes fill both upgradeType and sourceType; TYPE_PHONE alone is public.
     */
    static final int TYPE_ACCOUNT = 1, TYPE_GUEST = 2;
    public static final int TYPE_PHONE = 3;
    /**
     * Set by startUpgrade. UpgradeRequestCallback compares it with TYPE_PHONE and sends it with
     * the success event. Because it is static, a new startUpgrade overwrites it while an earlier
     * request is still in flight.
     */
    static int upgradeType;
    /**
     * Set by openCaptcha, openGuestTips and openUpgradeMobile before each of them opens its page.
     */
    public static int sourceType;

    /**
     * Null until initDb has run at least once.
     */
    private DbUtils dbUtils;
    /**
     * The game's pending callback, set by upgradeWithCallback. Each shown path that answers it
     * also sets it back to null, so it is answered at most once.
     */
    BindCallback bindCallback;

    private UpgradeManager() {
    }

    /**
     * Synchronized so that two threads calling it for the first time still share one instance.
     */
    public synchronized static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Rewrites the in-memory account with the new name, sequence and type, marks it as not a
     * guest, and writes it over the old account's database row and storage entry. It returns the
     * old name. Example: guest "g1" upgraded to "abc" with sequence 5; the row found by username
     * "g1" lends its id, so update overwrites that row rather than a different one.
     */
    String saveAccount(Context context, String username, String password, int sequence, int type) {
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        // Read before setUsername, because the old name is the key for both the database lookup
        // and AccountStorage.replace.
        String oldUsername = accounts.getUsername();
        accounts.setUsername(username);
        // The phone upgrade sends no password; the account keeps the one it has.
        if (!TextUtils.isEmpty(password)) {
            // Only the MD5 of the password is stored.
            accounts.setPassword(CryptUtils.getMD5(password));
        }
        accounts.setGuest(false);
        accounts.setSequence(sequence);
        accounts.setType(type);
        try {
            Accounts stored = dbUtils.findFirst(Selector.from(Accounts.class).where("username", "=", oldUsername));
            if (stored != null) {
                accounts.setId(stored.getId());
            }
            // Storage is loaded first, then the entry under the old name is replaced with the
            // updated account.
            AccountStorage.load(context);
            AccountStorage.replace(context, oldUsername, accounts);
            dbUtils.update(accounts);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return oldUsername;
    }

    /**
     * After a bind or change of phone the account keeps its name; the server has moved on to the
     * sequence the request sent, so the stored account takes it too.
     */
    void updateBoundMobile(Activity activity, String mobile, String password, int sequence, int bindState) {
        // Opens the database handle here, since the update below needs it and no earlier call is
        // assumed.
        initDb(activity);
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        accounts.setSequence(sequence);
        try {
            dbUtils.update(accounts);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the upgrade-success page closes: answers the game's bind request, unless that was
     * already answered when the server confirmed it.
     */
    void upgradeCallback() {
        if (bindCallback != null) {
            Accounts accounts = SdkConfigManager.getInstance().getAccounts();
            // Reports the current uuid and name with bound true, then clears the field so the
            // answer goes out once.
            bindCallback.onComplete(new BindInfo(accounts.getUuid(), accounts.getUsername(), true), true);
            bindCallback = null;
        }
    }

    /**
     * Called at the start of each flow that may reach the database, so dbUtils is set before
     * saveAccount runs.
     */
    private void initDb(Context context) {
        // The database of the current application (DbUtils keeps one per application).
        dbUtils = DbUtils.create(context.getApplicationContext(), "yzsdk.db");
    }

    /**
     * Opens the success page for the new account name; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * Context start it.
     */
    final void openGuestSuccess(Context context, String account) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeGuestSuccessModel");
        intent.putExtra("account", account);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Binds a phone number to the current account. The request carries a sequence one above the
     * stored one and is signed with the session key. Example: stored sequence 7 sends 8, and 8 is
     * handed to BindMobileCallback together with the number and the account.
     */
    public void bindMobile(final Activity context, final String mobile, final String key) {
        initDb(context);
        Accounts account = SdkConfigManager.getInstance().getAccounts();
        // The stored account is not changed here; the new sequence only travels with the request
        // and its callback.
        final int sequence = account.getSequence() + 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("sessionId", account.getSessionId());
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("mobile_code_key", key);
        String channel = SdkConfigManager.getInstance().getGameConfig().getChannel();
        // channel_id is sent only when the game config has a non-empty channel.
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        // Runs after every body parameter has been added.
        CommonUtils.addSignedParams(params, account.getSessionKey());
        Logger.e("bind url == https://sdk.example/V4s/bindMobile");
        new ConfigRequester().request(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/bindMobile", params,
                new BindMobileCallback(this, context, context, mobile, sequence, account));
    }

    /**
     * Changes the bound phone number. Unlike bindMobile, it sends the SMS code and no sequence
     * field, and signs with CommonUtils.signParams instead of the session key. The next sequence
     * is still worked out and handed to ChangePhoneCallback.
     */
    public void changeMobile(final Activity context, final String mobile, final String code, final String key) {
        initDb(context);
        Accounts account = SdkConfigManager.getInstance().getAccounts();
        final int sequence = account.getSequence() + 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("sessionId", account.getSessionId());
        params.addBodyParameter("mobile_code_key", key);
        params.addBodyParameter("code", code);
        String channel = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        CommonUtils.signParams(params);
        new ConfigRequester().request(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/changeMobile", params,
                new ChangePhoneCallback(this, context, context, mobile, sequence));
    }

    public void openCaptcha(Activity activity, String account, String mobile, String sessionId,
                            int source) {
        // The source is kept in sourceType and also sent in the "type" extra, so the captcha page
        // gets it both ways.
        sourceType = source;
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel");
        intent.putExtra("mobile", mobile);
        intent.putExtra("account", account);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("type", source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openGuestTips(Context ctx) {
        // Always marks the source as TYPE_ACCOUNT. FLAG_ACTIVITY_SINGLE_TOP means that when
        // SdkActivity is already on top, no second copy is stacked.
        sourceType = TYPE_ACCOUNT;
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeGuestTipsModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    /**
     * Stores the flow type, then picks the first page. A guest goes straight to the phone upgrade
     * page with TYPE_ACCOUNT as source; any other account is first checked on the server, and
     * GuestUpgradeCheckCallback chooses the page.
     */
    public void startUpgrade(Context ctx, int type) {
        upgradeType = type;
        Accounts accounts = SdkConfigManager.getInstance().getAccounts();
        if (accounts.isGuest()) {
            openUpgradeMobile(ctx, TYPE_ACCOUNT);
        } else {
            String name = accounts.getUsername();
            // Accounts of type 11 are checked by uuid; every other type is checked by username.
            String checkName = accounts.getType() == 11 ? accounts.getUuid() : name;
            RegistManager.getInstance().checkAccount(ctx, checkName, new GuestUpgradeCheckCallback(this, ctx));
        }
    }

    /**
     * Answers cb with a BindInfo prefilled with uuid and username. A guest gets it at once with
     * false and no network call; any other account gets it only after BindStatusQueryCallback sees
     * the server check.
     */
    public void queryBindInfo(final Context context, final BindCallback cb) {
        Accounts account = SdkConfigManager.getInstance().getAccounts();
        final BindInfo info = new BindInfo();
        info.setUuid(account.getUuid());
        info.setUserName(account.getUsername());
        if (account.isGuest()) {
            // The bind flag in info is left as the no-argument constructor set it.
            cb.onComplete(info, false);
        } else {
            final String name = account.getUsername();
            String checkName = account.getType() == 11 ? account.getUuid() : name;
            RegistManager.getInstance().checkAccount(context, checkName,
                    new BindStatusQueryCallback(this, info, cb, context));
        }
    }

    public void openBindedTips(Context ctx, String mobile) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, unlike the other page openers, so ctx must be an
        // Activity.
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeBindedTipsModel");
        intent.putExtra("mobile", mobile);
        ctx.startActivity(intent);
    }

    /**
     * Opens the change-mobile page; changeOrRebind travels in the "type" extra next to the current
     * mobile.
     */
    public void openChangeMobile(Context ctx, String mobile, int changeOrRebind) {
        initDb(ctx);
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.ChangeMobileModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", changeOrRebind);
        intent.putExtra("mobile", mobile);
        ctx.startActivity(intent);
    }

    /**
     * Opens the rebind page with the code key, type and current mobile as extras, after making
     * sure dbUtils is set.
     */
    public void openReBindMobile(Context ctx, String mobile, String key, int type) {
        initDb(ctx);
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.ReBindMobileModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("mobile_code_key", key);
        intent.putExtra("mobile", mobile);
        ctx.startActivity(intent);
    }

    /**
     * Renames the current account on the server to username. It sends the MD5 of password, the
     * given type and code key, and a sequence one above the stored one, signed with the session
     * key. UpgradeRequestCallback then saves or reports the result. Example:
     * UpgradeAccountExistCallback calls it with key "", type 2 and upgrade false.
     */
    public void changeAccount(Context context, String username, String password, String key, int type, boolean upgrade) {
        initDb(context);
        Accounts account = SdkConfigManager.getInstance().getAccounts();
        int sequence = account.getSequence() + 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("username", username);
        // The server gets only the hash; on success saveAccount hashes the same raw password again
        // for storage.
        String md5 = CryptUtils.getMD5(password);
        params.addBodyParameter("password", md5);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("mobile_code_key", key);
        params.addBodyParameter("sessionId", account.getSessionId());
        params.addBodyParameter("sequence", String.valueOf(sequence));
        String channel = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        CommonUtils.addSignedParams(params, account.getSessionKey());
        new ConfigRequester().request(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/changeAccount", params,
                new UpgradeRequestCallback(this, context, "正在升级...", context, upgrade, username, password, sequence, type, account));
    }

    /**
     * Stores cb before starting, so the later callbacks can answer it; true maps to TYPE_PHONE and
     * false to TYPE_ACCOUNT. A second call before the first finishes replaces the stored callback
     * without answering it.
     */
    public void upgradeWithCallback(Context ctx, boolean upgradeToPhone, BindCallback cb) {
        this.bindCallback = cb;
        startUpgrade(ctx, upgradeToPhone ? TYPE_PHONE : TYPE_ACCOUNT);
    }

    public void openUpgrade(Context ctx) {
        // Opens the account upgrade page with an empty mobile extra.
        openUpgradeAccount(ctx, "");
    }

    /**
     * Sets up the database and records type in sourceType, then opens the phone upgrade page.
     */
    public void openUpgradeMobile(Context ctx, int type) {
        initDb(ctx);
        sourceType = type;
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public void upgradeToAccountWithCallback(Context ctx, BindCallback cb) {
        // Same as upgradeWithCallback with upgradeToPhone false, so the flow is marked
        // TYPE_ACCOUNT.
        upgradeWithCallback(ctx, false, cb);
    }

    public void openUpgradeAccount(Context ctx, String mobile) {
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeAccountModel");
        intent.putExtra("mobile", mobile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The key argument travels in the "mobile" extra and source in "type".
     */
    public void openFindSmsTip(Context ctx, String key, int source) {
        initDb(ctx);
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.FindSmsTipModel");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", source);
        intent.putExtra("mobile", key);
        ctx.startActivity(intent);
    }

    /**
     * Opens the protect-tips page with the bound mobile; GuestUpgradeCheckCallback calls it for
     * accounts that are already bound.
     */
    public void openProtectTips(Context ctx, String mobile) {
        Intent intent = new Intent(ctx, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.upgrade.UpgradeProtectTipsModel");
        intent.putExtra("mobile", mobile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
