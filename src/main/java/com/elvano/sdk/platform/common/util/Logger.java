/*
 * The debug flag is a static set once by init from the app's debuggable bit; until init runs it
 * stays false, so verbose and debug output is dropped. The short and alternate names each hand on
 * to debug, info or error.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log, under one tag. Debug and verbose lines are written only for a debuggable app
 * (decided in init); info, warnings and errors always.
 */
public final class Logger {

    private static final String TAG = "ElvanoSDK";

    private static boolean debug;

    public static void init(Context context) {
        // A bitwise test of FLAG_DEBUGGABLE: a build without that flag sets debug to false.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void verbose(String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void b(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    /**
     * The caller's tag is glued to the front of the message with no separator, so logTagged("A",
     * "b") logs "Ab" under ElvanoSDK.
     */
    public static void logTagged(String tag, String msg) {
        Log.i(TAG, tag + msg);
    }
}
