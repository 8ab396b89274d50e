package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;

/**
 * Keeps the logged-in account held by SdkConfigManager in step with its row in yzsdk.db, which
 * other screens update (sequence, name after an upgrade) or delete.
 */
public final class AccountStateUtil {

    private static AccountStateUtil instance;

    private DbUtils db;

    private AccountStateUtil() {
    }

    public static synchronized AccountStateUtil getInstance() {
        if (instance == null) {
            instance = new AccountStateUtil();
        }
        return instance;
    }

    public void init(Context context) {
        db = DbUtils.create(context.getApplicationContext(), "yzsdk.db");
        refresh(context);
    }

    /**
     * Reloads the current account's row; a row that is gone logs the account out. Does nothing
     * before init or with no account.
     */
    public void refresh(Context context) {
        Accounts current = SdkConfigManager.getInstance().getAccounts();
        if (db == null || current == null) {
            return;
        }
        try {
            Accounts stored = db.findFirst(Selector.from(Accounts.class).where("uuid", "=", current.getUuid()));
            SdkConfigManager.getInstance().setAccounts(stored);
        } catch (DbException e) {
            Logger.error("refresh account failed: " + e.getMessage());
        }
    }

    public void update(Context context) {
        refresh(context);
    }
}
