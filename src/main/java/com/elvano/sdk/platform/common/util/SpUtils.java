/*
 * Every accessor finds its file through the two prefs helpers, where the boolean picks the normal
 * or important name from SdkConstants. Every write goes through commit, which writes synchronously
 * and returns a result that is ignored here.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvano.sdk.platform.strings.SdkConstants;

/**
 * SharedPreferences of the SDK. The calls without a file name use the normal file; a trailing
 * boolean true picks the important file instead (values that outlive clear()). A missing int
 * reads as -1.
 */
public final class SpUtils {

    private static SharedPreferences prefs(Context context, boolean important) {
        return prefs(context, important ? SdkConstants.YZ_SDK_IMPORTANT : SdkConstants.YZ_SDK_NORMAL);
    }

    /**
     * The file argument names the preferences file directly, so the putString overload that takes
     * a file can write to files other than the two SDK ones.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, so an unset value looks the same as a stored
        // empty one.
        return prefs(context, false).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit blocks the calling thread until the write is done.
        prefs(context, false).edit().putString(key, value).commit();
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return prefs(context, false).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, false).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean important) {
        return prefs(context, important).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value, false);
    }

    public static void putBoolean(Context context, String key, boolean value, boolean important) {
        prefs(context, important).edit().putBoolean(key, value).commit();
    }

    public static long getLong(Context context, String key, boolean important) {
        // A missing long reads as 0.
        return prefs(context, important).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value, boolean important) {
        prefs(context, important).edit().putLong(key, value).commit();
    }

    /**
     * The uuid itself is the key, and important picks the file.
     */
    public static void saveLoginTime(Context context, String uuid, long time, boolean important) {
        putLong(context, uuid, time, important);
    }

    /**
     * Empties the normal file only.
     */
    public static void clear(Context context) {
        // Keys written through putString with a file name stay in place unless that name is the
        // normal file's.
        prefs(context, false).edit().clear().commit();
    }
}
