package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Counts finished logins: one event per login, with the login type as yz_type.
 */
public final class SdkStatistics {

    private static SdkStatistics instance;

    public static synchronized SdkStatistics getInstance() {
        if (instance == null) {
            instance = new SdkStatistics();
        }
        return instance;
    }

    public void report(Context context, String from, int type) {
        EventReporter.report(context, "YZSDK_LoginSuccess", from, type);
    }
}
