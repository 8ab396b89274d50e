/*
 * A lazily created singleton, handed out by the synchronized getInstance; recordAccount loads the
 * stored record before adding the username with its login type.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Adds a successful login to the device's record of usernames (AccountStorage).
 */
public final class LoginRecordManager {

    private static LoginRecordManager instance;

    public static synchronized LoginRecordManager getInstance() {
        if (instance == null) {
            instance = new LoginRecordManager();
        }
        return instance;
    }

    public void recordAccount(Context context, String username, int type) {
        AccountStorage.load(context);
        AccountStorage.put(context, username, type);
    }
}
