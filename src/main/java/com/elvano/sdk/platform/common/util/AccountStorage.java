package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.sdk.platform.module.base.Accounts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The record of usernames that have logged in on this device, each with its login type, kept in
 * SharedPreferences. load reads it, the other calls change it and save it back.
 */
public final class AccountStorage {

    private static final String FILE = "yz_sdk_accounts";

    private static final String KEY = "accounts";

    private static JSONObject records = new JSONObject();

    public static synchronized void load(Context context) {
        String saved = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
        try {
            records = TextUtils.isEmpty(saved) ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            records = new JSONObject();
        }
    }

    /**
     * After an upgrade the account logs in under its new name; the old name's entry goes.
     */
    public static synchronized void replace(Context context, String oldUsername, Accounts accounts) {
        if (oldUsername != null) {
            records.remove(oldUsername);
        }
        put(context, accounts.getUsername(), accounts.getType());
    }

    static synchronized void put(Context context, String username, int type) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        try {
            records.put(username, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        save(context);
    }

    static synchronized void remove(Context context, String username) {
        if (username != null) {
            records.remove(username);
        }
        save(context);
    }

    private static void save(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, records.toString()).commit();
    }
}
