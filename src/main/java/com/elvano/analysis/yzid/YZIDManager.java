/*
 * Gives each installation one random id, kept in a private SharedPreferences file and cached in
 * memory after the first read.
 */
package com.elvano.analysis.yzid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The analysis id of this installation: made once, kept in SharedPreferences, the same for every
 * module that asks.
 */
public final class YZIDManager {

    private static final String SP_NAME = "yzid_sp_name";

    private static final String KEY = "elvano_id";

    private static YZIDManager instance;

    private String yzid;

    public static synchronized YZIDManager getInstance() {
        if (instance == null) {
            instance = new YZIDManager();
        }
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different id.
     */
    public synchronized String getYZID(Context context) {
        if (TextUtils.isEmpty(yzid)) {
            SharedPreferences prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            yzid = prefs.getString(KEY, "");
            if (TextUtils.isEmpty(yzid)) {
                // A random UUID without its dashes gives 32 hex digits; commit writes
                // synchronously, so the id is on disk before it is returned.
                yzid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY, yzid).commit();
            }
        }
        return yzid;
    }
}
