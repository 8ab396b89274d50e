/*
 * Runs SDK start-up. init stores the context, refreshes analytics and error reporting, then posts
 * a signed config request whose callback, on success or failure, applies a config and calls setup.
 * setup opens the yzsdk.db database, moves accounts from the old Account table into Accounts once,
 * and starts AccountStateUtil. The initialized flag is package-visible so those callbacks can set
 * it, and it stays false until a reply or failure arrives.
 */
package com.elvano.sdk.platform.module.init;

import android.content.Context;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.AccountStateUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Account;
import com.elvano.sdk.platform.module.base.Accounts;

import java.util.List;

public final class InitManager {

    private static InitManager instance;
    boolean initialized;
    private Context context;

    private InitManager() {
    }

    public synchronized static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    /**
     * Called from the config callbacks once a config has been applied, before initialized is set.
     */
    final void setup(Context context) {
        DbUtils db = openDatabase(context);
        migrateAccounts(context, db);
        AccountStateUtil.getInstance().init(context);
    }

    /**
     * Moves rows of the old Account table into Accounts and drops the old table.
     */
    private void migrateAccounts(Context context, DbUtils db) {
        // count stays 0 if the Accounts query throws, so a failed count does not block migration.
        // A failed findAll leaves accounts null, which stops it.
        List<Account> accounts = null;
        long count = 0;
        try {
            accounts = db.findAll(Selector.from(Account.class).orderBy("login_time", true));
            count = db.count(Selector.from(Accounts.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Migration runs at most once: it stops when the old table is empty or unreadable, or when
        // Accounts already has at least one row.
        if (accounts == null || accounts.size() <= 0 || count >= 1) {
            return;
        }
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            // Only the first row in login_time order takes the session fields kept in preferences,
            // with sequence raised by one (a saved 4 becomes 5). The preferences are then cleared,
            // so later rows get nothing from them.
            if (i == 0) {
                account.setSessionId(SpUtils.getString(context, "sessionId"));
                account.setSessionKey(SpUtils.getString(context, "sessionKey"));
                account.setSequence(SpUtils.getInt(context, "sequence") + 1);
                account.setToken(SpUtils.getString(context, "token"));
                SpUtils.clear(context);
            }
            Accounts s = new Accounts();
            s.setGuest(account.isGuest());
            s.setUsername(account.getUsername());
            s.setPassword(account.getPassword());
            s.setUuid(account.getUuid());
            s.setLoginTime(account.getLoginTime());
            s.setType(account.isGuest() ? 6 : 2);
            s.setSessionId(account.getSessionId());
            s.setSessionKey(account.getSessionKey());
            s.setToken(account.getToken());
            s.setSequence(account.getSequence());
            try {
                db.saveOrUpdate(s);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        try {
            // The old table is dropped even if some rows failed to save, because each save error
            // is only printed.
            db.dropTable(Account.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private DbUtils openDatabase(Context context) {
        return DbUtils.create(context.getApplicationContext(), "yzsdk.db");
    }

    private void requestConfig(Context context, InitCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", "v4");
        params.addBodyParameter("os_type", "Android");
        CommonUtils.signParams(params);
        Logger.debug("result https://sdk.gameplatform.example/V4s/config" + params);
        // The game config's init loading flag picks the callback: InitConfigCallback, built on a
        // progress callback, when the flag is set, and InitConfigFallbackCallback otherwise. Both
        // finish init the same way.
        if (SdkConfigManager.getInstance().getGameConfig().isInitLoadingFlag()) {
            new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/V4s/config", params, new InitConfigCallback(this, context, context, callback));
        } else {
            new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/V4s/config", params, new InitConfigFallbackCallback(this, context, context, callback));
        }
    }

    /**
     * The context is stored for getContext before the request starts; the callback is reached only
     * through the config callbacks.
     */
    public void init(Context context, InitCallback callback) {
        this.context = context;
        AnalysisReporter.getInstance().updateEnabled();
        ErrorReporter.getInstance().init(context);
        requestConfig(context, callback);
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
