package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.platform.common.analytics.AnalysisReporter;

/**
 * Reports SDK failures as error-level analytics events: the tag is the event id, the code goes in
 * as the event number and msg as the error text.
 */
public final class ErrorReporter {

    private static ErrorReporter instance;

    private Context context;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(String tag, String desc, int code, String msg) {
        Logger.error(tag + " " + desc + " code=" + code + " " + msg);
        AnalysisReporter.getInstance().reportEventFull(tag, desc, String.valueOf(code), "3", msg == null ? "" : msg);
    }

    public void reportError(String tag, String desc, int code, String msg) {
        report(tag, desc, code, msg);
    }

    /**
     * The device description sent with login and registration requests.
     */
    public String getDeviceInfo(Context context) {
        return AnalysisSDK.getInstance().getDeviceInfo(context != null ? context : this.context);
    }
}
