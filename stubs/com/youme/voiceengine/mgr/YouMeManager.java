// Stand-in for the YouMe voice engine's loader (com.youme.voiceengine.mgr.YouMeManager): Init readies the
// engine for api.init, as loading the native library does in the SDK.
package com.youme.voiceengine.mgr;

import android.content.Context;

public class YouMeManager {
    private static Context context;

    public static boolean Init(Context ctx) {
        if (ctx == null) {
            return false;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return true;
    }

    /** The context given to Init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
