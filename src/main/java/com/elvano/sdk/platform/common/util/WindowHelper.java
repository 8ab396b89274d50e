/*
 * Restores a normal, non-fullscreen window layout on devices whose manufacturer-specific APIs
 * report a display notch. applyNotchFullscreen asks four vendor probes in turn (reflected
 * framework calls, a system feature flag or a system property) and stops at the first that answers
 * true. Only when the activity has also requested portrait orientation does it clear the
 * fullscreen and no-limits window flags. Every probe catches its own errors and answers false, so
 * nothing changes on devices that lack those APIs.
 */
package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class WindowHelper {
    public static void applyNotchFullscreen(Activity activity){
        // The || chain short-circuits, so later probes are skipped once one answers true.
        // isPortrait comes last in the && and runs only after a probe has reported a notch.
        if((hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasVivoNotch(activity) || hasXiaomiNotch(activity)) && isPortrait(activity)){
            clearNotchFlags(activity);
        }
    }

    private static boolean hasHuaweiNotch (Context context) {
        if(context == null) return false;
        boolean ret = false;
        // The class is loaded through the context's class loader, and its static no-argument
        // method is invoked with the class as receiver, which a static call ignores. ret stays
        // false on any failure, and the return in finally also swallows any throwable not caught
        // above.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Logger.e("huawei hasNotchInScreen:"+ret);
        } catch (ClassNotFoundException e) {
            Logger.e("huawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("huawei hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("huawei hasNotchInScreen Exception");
        }finally {
            return ret;
        }
    }

    private static boolean isPortrait(Activity activity){
        // Only an exact SCREEN_ORIENTATION_PORTRAIT request counts; sensor or reverse portrait, or
        // an unspecified orientation, give false.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private static boolean hasOppoNotch(Context context){
        if(context == null) return false;
        boolean ret = false;
        try {
            // Here the notch is signalled by a system feature string rather than by a reflected
            // API.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            Logger.e("oppo hasNotchInScreen:"+ret);
        } catch (Exception e) {
            Logger.e("oppo hasNotchInScreen Exception");
        }finally {
            return ret;
        }
    }

    private static void clearNotchFlags(Activity activity){
        // The attributes object is changed and then written back with setAttributes, because
        // editing it alone does not update the window.
        final WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(layoutParams);
        // Clearing FLAG_LAYOUT_NO_LIMITS as well stops the window content from extending past the
        // screen decorations.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private static boolean hasVivoNotch(Context context){
        if(context == null) return false;
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The integer argument is passed through as given; a missing class or method leaves
            // ret false.
            ret = (boolean) get.invoke(FtFeature, 0x020);
            Logger.e("vivo hasNotchInScreen:"+ret);
        } catch (ClassNotFoundException e) {
            Logger.e("vivo hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("vivo hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("vivo hasNotchInScreen Exception");
        }finally {
            return ret;
        }
    }

    private static boolean hasXiaomiNotch(Context context){
        if(context == null) return false;
        int ret = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class Systemproperties = classLoader.loadClass("android.os.SystemProperties");
            Method getInt = Systemproperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property with default 0. Only the value 1 counts as a notch,
            // so an absent property or any other number gives false.
            ret = (int) getInt.invoke(Systemproperties, "ro.miui.notch",0);
            Logger.e("xiaomi hasNotchInScreen:"+ret);
        }catch (Exception e) {
            Logger.e("xiaomi hasNotchInScreen Exception");
        }
        return ret == 1;

    }

}
