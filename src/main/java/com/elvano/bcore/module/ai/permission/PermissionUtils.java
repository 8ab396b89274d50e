/*
 * Static helpers for the permission dialogs: dp to pixel conversion, a microphone permission
 * check, and a reflection probe for the support library's ActivityCompat.requestPermissions.
 */
package com.elvano.bcore.module.ai.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Method;

/**
 * 权限 工具类
 */
public class PermissionUtils {

    /**
     * 将dp值转换为px
     *
     * @param context 上下文
     * @param dipValue dp值
     * @return 参照设备的像素
     */
    public static int dpToPx(Context context, int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: density 2.75 and 10 dp give
        // 27.5 + 0.5, so 28.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    public static Boolean isPermission(Context context) {
        // True below API 23, for a null context, or when RECORD_AUDIO is granted; false only on
        // API 23+ with a non-null context that lacks the grant.
        return !(Build.VERSION.SDK_INT >= 23 && null != context && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED);

    }

    /**
     * 检查 ActivityCompat 当中是否含有 requestPermissions 这个方法
     *
     * @return true: 含有, false:反之
     */
    public static boolean hasRequestMethod() {
        boolean hasMethod = false;
        try {
            Class clazz = Class.forName("android.support.v4.app.ActivityCompat");
            if (clazz == null) {
                return false;
            }

            // A found method returns true; a missing class or method is logged and false is
            // returned.
            Method method = clazz.getMethod("requestPermissions", Activity.class, String[].class, int.class);
            if (method != null) {
                return true;
            }

        } catch (ClassNotFoundException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个类");
        } catch (NoSuchMethodException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个方法");
        }
        return hasMethod;
    }

}
