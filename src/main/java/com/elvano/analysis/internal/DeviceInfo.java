package com.elvano.analysis.internal;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device, read once the analysis SDK is initialised with a context.
 */
public final class DeviceInfo {

    private static DeviceInfo instance;

    private Context context;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * "" before init or when the system has none.
     */
    public String getAndroidId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
