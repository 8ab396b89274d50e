package com.elvano.sdk.platform.common.util;

import android.content.Context;

public final class UsernameUtils {

    /**
     * Takes a removed account's username out of the device's record (AccountStorage).
     */
    public static void removeUsername(Context context, String username) {
        AccountStorage.load(context);
        AccountStorage.remove(context, username);
    }
}
