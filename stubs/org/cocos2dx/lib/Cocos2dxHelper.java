// Stand-in for the cocos2d-x engine's helper (org.cocos2dx.lib): only the member the game code calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static String packageName = "";

    static void init(Activity activity) {
        packageName = activity.getPackageName();
    }

    public static String getCocos2dxPackageName() {
        return packageName;
    }
}
