// Stand-in for the module host's screen helper (com.supersdk.bcore.platform.internal.common.screenutil.utils.ScreenUtil).
package com.supersdk.bcore.platform.internal.common.screenutil.utils;

import android.content.Context;

public class ScreenUtil {

    /** The height of the system status bar in pixels, 0 when the system does not define one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
