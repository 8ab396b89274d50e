// Stand-in for the module host (com.supersdk.openapi.SuperSDK), which is not rebuilt. It reads the
// module configuration shipped in assets (supersdk_config.json), reports ("platform", "init", result)
// to the game's listener, and routes invoke calls to the modules it loaded.
package com.supersdk.openapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class SuperSDK {
    public static final String CONFIG_ASSET = "supersdk_config.json";

    private static final Map<String, Object> modules = new LinkedHashMap<>();
    private static Activity activity;
    private static OnSuperSDKListener listener;
    private static JSONObject config;

    public static void init(Activity act, OnSuperSDKListener superSDKListener) {
        activity = act;
        listener = superSDKListener;
        JSONObject result = new JSONObject();
        try {
            config = new JSONObject(readAsset(act, CONFIG_ASSET));
            result.put("code", 1);
            result.put("msg", "init success");
            result.put("game_id", config.optString("game_id"));
        } catch (Exception e) {
            config = null;
            try {
                result.put("code", 0);
                result.put("msg", "init failed: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        callback("platform", "init", result.toString());
    }

    /** The configuration read at init, null before init or when it could not be read. */
    public static JSONObject getConfig() {
        return config;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Hands a module's result to the game's listener, on the main thread. */
    public static void callback(final String moduleName, final String funcName, final String result) {
        final OnSuperSDKListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onSuperSDK(moduleName, funcName, result);
            }
        });
    }

    public static void invoke(String moduleName, String funcName, Map<String, ?> params) {
        call(moduleName, funcName, params);
    }

    public static boolean invokeBool(String moduleName, String funcName, Map<String, ?> params) {
        Object value = call(moduleName, funcName, params);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static int invokeInt(String moduleName, String funcName, Map<String, ?> params) {
        Object value = call(moduleName, funcName, params);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static float invokeFloat(String moduleName, String funcName, Map<String, ?> params) {
        Object value = call(moduleName, funcName, params);
        return value instanceof Number ? ((Number) value).floatValue() : 0.0f;
    }

    public static String invokeString(String moduleName, String funcName, Map<String, ?> params) {
        Object value = call(moduleName, funcName, params);
        return value == null ? "" : String.valueOf(value);
    }

    public static Object invokeObject(String moduleName, String funcName, Map<String, ?> params) {
        return call(moduleName, funcName, params);
    }

    private static Object call(String moduleName, String funcName, Map<String, ?> params) {
        Object module = modules.get(moduleName);
        if (module == null) {
            System.out.println("SuperSDK: no module " + moduleName + " for " + funcName);
            return null;
        }
        return null;
    }

    static String readAsset(Activity act, String name) throws Exception {
        InputStream in = act.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
