package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions from the display metrics, rounded to whole pixels. The screen "size" (or
 * "unit") is the shorter side in pixels, which views divide into 600ths or 625ths.
 */
public final class DisplayUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    /**
     * A text size given for a 360 dp wide screen, in pixels for this screen: the same size in sp
     * on that screen, larger on larger ones.
     */
    public static float scaleTextSize(Context context, float size) {
        return size * getScreenSize(context) / 360f;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenSize(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenUnit(Context context) {
        return getScreenSize(context);
    }
}
