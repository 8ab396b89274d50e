/*
 * Collects analytics events as ordered form fields and posts each one to a fixed report URL on a
 * single background thread, so events go out in the order they were reported. init stores the
 * debug and httpReport switches and hands the context to DeviceInfo, and getDeviceInfo then reads
 * its ids from DeviceInfo and YZIDManager. Each send logs the fields when debug is on and drops
 * the event without posting when httpReport is off.
 */
package com.elvano.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.analysis.yzid.YZIDManager;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends analytics events to the analysis back end, one form POST an event, in order, off the
 * calling thread. Sending can be switched off (setHttpReport); a failed send is only logged.
 */
public final class AnalysisSDK {

    private static final String VERSION = "3.0.0";

    private static final String REPORT_URL = "https://analysis.example/v1/event";

    private static final String TAG = "AnalysisSDK";

    private static AnalysisSDK instance;

    /**
     * There is one worker thread, so queued events are posted one after another and never in
     * parallel.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private boolean debug;

    /**
     * Stays true until init or setHttpReport changes it, so events reported before init are still
     * posted.
     */
    private boolean httpReport = true;

    public static synchronized AnalysisSDK getInstance() {
        if (instance == null) {
            instance = new AnalysisSDK();
        }
        return instance;
    }

    public void init(Context context, boolean debug, boolean httpReport) {
        this.debug = debug;
        this.httpReport = httpReport;
        DeviceInfo.getInstance().init(context);
    }

    public String getVersion() {
        return VERSION;
    }

    public void setHttpReport(boolean httpReport) {
        this.httpReport = httpReport;
    }

    /**
     * The device and app fields sent with every event, as JSON object text.
     */
    public String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // getPackageInfo runs before any field is put, so if it throws, the result is "{}"; an
            // exception later keeps the fields already put.
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("os", "Android");
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
            info.put("android_id", DeviceInfo.getInstance().getAndroidId());
            // The installation id is created and stored on the first call.
            info.put("yzid", YZIDManager.getInstance().getYZID(context));
            info.put("package", context.getPackageName());
            info.put("app_version", pkg.versionName);
        } catch (Exception e) {
            Log.w(TAG, "device info incomplete: " + e);
        }
        return info.toString();
    }

    public String getDeviceInfo2(Context context) {
        return getDeviceInfo(context);
    }

    public void reportEvent(String eventId, String category, String type, String label, String data) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("event_id", eventId);
        form.put("category", category);
        form.put("type", type);
        form.put("label", label);
        form.put("data", data);
        send(form);
    }

    /**
     * Uses the same form names as reportEvent but sends no "type" field; funnel goes under
     * "category" and desc under "label".
     */
    public void reportEventFunnel(String eventId, String funnel, String desc, String data) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("event_id", eventId);
        form.put("category", funnel);
        form.put("label", desc);
        form.put("data", data);
        send(form);
    }

    private void send(final Map<String, String> form) {
        if (debug) {
            Log.d(TAG, "event " + form);
        }
        // The switch is checked when the event is reported, not when it is posted, so an event
        // queued before a switch-off is still sent.
        if (!httpReport) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(form);
            }
        });
    }

    private void post(Map<String, String> form) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys are written as they are; values are URL-encoded as UTF-8, and a null value
                // is sent empty, e.g. a null label gives "label=".
                body.append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            // Connecting and reading the answer each get ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getResponseCode waits for the answer; any code but 200 is only logged, and the event
            // is not retried.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "report " + form.get("event_id") + " answered " + code);
            }
        } catch (Exception e) {
            Log.w(TAG, "report " + form.get("event_id") + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
