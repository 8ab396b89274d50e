package com.elvano.bcore.module.ai.util;

import android.content.Context;

import com.elvano.bcore.module.ai.permission.Tools;

/**
 * The base width the toolbar views scale from (sizes are given against 600). It is the module's
 * one layout width, the one Tools keeps.
 */
public class LayoutUtils {

    public static int getLayoutWidth(Context context) {
        return Tools.getLayoutWidth(context);
    }
}
