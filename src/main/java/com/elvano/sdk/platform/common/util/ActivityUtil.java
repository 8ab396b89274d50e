package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ActivityUtil {

    /**
     * The game's orientation value: 1 is portrait, any other value landscape (either way up).
     */
    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
