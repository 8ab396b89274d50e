package com.elvano.platform;

import android.util.Log;

/**
 * The Lua bridge's log. Nothing is written unless isOpen is set (Platform.setLog).
 */
public class L {
    private static final String TAG = "Platform";
    public static boolean isOpen;

    public static void v(String msg) {
        if (isOpen) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isOpen) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isOpen) {
            Log.e(TAG, msg);
        }
    }
}
