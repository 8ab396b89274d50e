/*
 * Writes debug lines under the "h5sdk" tag; a null message is logged as the text "null".
 */
package com.elvano.h5sdklib.utils;

import android.util.Log;

/**
 * The h5sdk module's log.
 */
public class H5SDKLog {
    private static final String TAG = "h5sdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
