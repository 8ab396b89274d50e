package com.elvano.adsdk.util;

import android.util.Log;

/**
 * The ad module's log: each message goes out under its caller's tag.
 */
public class AdLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
