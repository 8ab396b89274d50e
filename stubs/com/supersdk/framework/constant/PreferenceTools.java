// Stand-in for the module host's preference helper (com.supersdk.framework.constant.PreferenceTools): ints kept
// in the app's shared preferences.
package com.supersdk.framework.constant;

import android.content.Context;

public class PreferenceTools {
    private static final String NAME = "supersdk_preferences";

    /** The stored value, or -1 when the key was never saved. */
    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
