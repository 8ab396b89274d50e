/*
 * Static helpers for UI and parsing: hiding the soft keyboard, a cached layout width, building
 * press and focus selectors, asking whether to show a permission rationale, and splitting a
 * pipe-separated ID string into longs. The only shared state is the cached width, which is filled
 * on the first getLayoutWidth call.
 */
package com.elvano.bcore.module.social.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class Tools
{
    /**
     * Cached result of getLayoutWidth. Zero means it has not been computed yet.
     */
    private static int sLayoutWidth;

    public static void hideKeyboard(final Activity act) {
        final InputMethodManager imm =
                (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // The decor view's token identifies the whole window, so the keyboard closes whichever
            // view inside it has focus.
            imm.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static int getLayoutWidth(final Context context) {
        if (sLayoutWidth <= 0) {
            final DisplayMetrics dis = context.getResources().getDisplayMetrics();
            // Uses the shorter screen side, so the result is the same in portrait and landscape.
            // For example, 1080x1920 gives 1080*5/6 = 900. It is computed once from the first
            // context and reused afterwards, even after rotation or with another context.
            final int screenWidth = Math.min(dis.widthPixels, dis.heightPixels);
            sLayoutWidth = screenWidth * 5 / 6;
        }
        return sLayoutWidth;
    }

    public static StateListDrawable newSelector(
            final Drawable normal, final Drawable pressed) {
        return newSelector(normal, pressed, null, null);
    }

    private static StateListDrawable newSelector(
            final Drawable normal, final Drawable pressed, final Drawable focused, final Drawable disabled) {
        // StateListDrawable uses the first entry whose state set matches, so the specific states
        // are added before the empty set, which matches any state.
        final StateListDrawable sl = new StateListDrawable();
        if (null != focused) {
            sl.addState(new int[] { android.R.attr.state_focused }, focused);
        }
        if (null != pressed) {
            sl.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        if (null != disabled) {
            sl.addState(new int[] { android.R.attr.state_selected }, disabled);
        }
        if (null != normal) {
            sl.addState(new int[] {}, normal);
            sl.addState(new int[] { android.R.attr.state_enabled }, normal);
        }
        return sl;
    }

    public static boolean checkShow(Activity activity, String permission){
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static long[] getLongMessageID(String messageID){
        String[] messageIDStrs = messageID.split("\\|");
        long[] longMessageID = new long[messageIDStrs.length];
        for (int i = 0; i < messageIDStrs.length; i++) {
            try {
                String tmp = messageIDStrs[i].trim();
                long cur = Long.parseLong(tmp);
                longMessageID[i] = cur;
            } catch (NumberFormatException e) {
                System.err.println("Failed to parse: " + messageIDStrs[i]);
            }
        }
        return longMessageID;
    }
}
