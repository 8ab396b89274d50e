/*
 * UI helpers for the permission dialogs: hiding the soft keyboard, a layout width derived from the
 * screen, state-list drawables, and the permission rationale check.
 */
package com.elvano.bcore.module.ai.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class Tools {
    /**
     * Set by the first getLayoutWidth call that finds it zero or less, then returned unchanged on
     * later calls.
     */
    private static int sLayoutWidth;

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static int getLayoutWidth(Context context) {
        if (sLayoutWidth <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The shorter side keeps the width the same in either orientation; a 1080 x 1920
            // screen gives 1080 * 5 / 6 = 900.
            int displayWidth =
                    metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
            sLayoutWidth = displayWidth * 5 / 6;
        }
        return sLayoutWidth;
    }

    public static StateListDrawable newSelector(Drawable base, Drawable press) {
        return newSelector(base, press, null, null);
    }

    /**
     * StateListDrawable uses the first matching entry in the order they were added; the empty
     * state set used for base matches anything, so it is added after the others.
     */
    private static StateListDrawable newSelector(Drawable base, Drawable press, Drawable focus, Drawable disable) {
        StateListDrawable drawable = new StateListDrawable();
        if (focus != null) {
            drawable.addState(new int[]{android.R.attr.state_focused}, focus);
        }
        if (press != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        }
        if (disable != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, disable);
        }
        if (base != null) {
            drawable.addState(new int[]{}, base);
            drawable.addState(new int[]{android.R.attr.state_enabled}, base);
        }
        return drawable;
    }

    public static boolean checkShow(Activity activity, String per) {
        // True when ActivityCompat decides the app should show a rationale for the given
        // permission.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, per);
    }

}
