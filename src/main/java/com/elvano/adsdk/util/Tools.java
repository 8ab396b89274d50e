/*
 * Static Android helpers for views, permissions, emulator detection and SharedPreferences strings.
 * getLayoutWidth caches one screen-derived width in a static field, and the dialog views scale all
 * their sizes from it.
 */
package com.elvano.adsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class Tools {

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private static int sLayoutWidth;

    /**
     * The width is computed once per process from the first Context passed and reused after that.
     * For example, a 1080x1920 screen gives 1080 * 5 / 6 = 900.
     */
    public static int getLayoutWidth(Context context) {

        if (sLayoutWidth <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sLayoutWidth = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 6;
        }
        return sLayoutWidth;
    }

    /**
     * StateListDrawable uses the first entry whose states match, so focused is checked before
     * pressed and selected. The empty state set matches anything, so it acts as the fallback for
     * normal.
     */
    private static StateListDrawable newSelector(Drawable normal, Drawable pressed, Drawable c, Drawable d) {
        StateListDrawable bg = new StateListDrawable();
        if (c != null) {
            bg.addState(new int[]{android.R.attr.state_focused}, c);
        }
        if (pressed != null) {
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (d != null) {
            bg.addState(new int[]{android.R.attr.state_selected}, d);
        }
        if (normal != null) {
            bg.addState(new int[]{}, normal);
            bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        return bg;
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        return newSelector(normal, pressed, null, null);
    }


    /**
     * 返回 为 true 时则需要进行引导，告诉用户本功能的使用场景，引导完成后继续请求权限
     * 返回 为 false 时存在两种情况，第一次请求权限时与用户点选了『不再询问』时，这两者均直接请求权限，由于当用户点选了『不再询问』时，应用程序不会再被允许弹跳出权限的请求窗口，因此权限会直接被拒绝
     *
     * @param mActivity
     * @param permission
     * @return 是否需要展示权限说明
     */
    public static boolean checkShow(Activity mActivity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
    }


    /**
     * 检测是否为模拟器
     *
     * @param mContext
     * @return true is simulator or false is not
     */
    public static boolean isSimulator(Context mContext) {
        // Besides the Build property checks, a device with no activity able to handle a dial
        // intent for a tel: URI is also treated as a simulator.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:1234567899"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean canCall = (intent.resolveActivity(mContext.getPackageManager()) != null);
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("MuMu")
                || Build.MODEL.contains("virtual")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || !canCall;
    }


    public static boolean createSaveString(Context context, String name, String key, String value) {
        // Each name is a separate private preferences file, used by both this method and
        // getSaveString.
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously and returns whether the write succeeded.
        return editor.putString(key, value).commit();
    }


    public static String getSaveString(Context context, String name, String key) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when the key is missing.
        return sp.getString(key, "");
    }


    /**
     * 屏幕适配
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative results. For example,
        // 15 dp at density 1.5 is 22.5 + 0.5 = 23.
        return (int) (dp * scale + 0.5f);
    }
}
