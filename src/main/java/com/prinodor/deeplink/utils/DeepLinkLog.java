/*
 * Writes debug lines under the tag "DeepLink"; a null message is logged as "null".
 */
package com.prinodor.deeplink.utils;

import android.util.Log;

/**
 * The deep-link module's log.
 */
public class DeepLinkLog {
    private static final String TAG = "DeepLink";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
