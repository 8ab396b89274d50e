// Stand-in for the module host (com.supersdk.openapi.SuperSDK), which is not rebuilt. It reads the
// module configuration shipped in assets (supersdk_config.json), loads the modules listed there
// (each through its class's getInstance(): attachBaseContext, appOnCreate, init), reports
// ("platform", "init", result) to the game's listener, tells the modules that the user accepted
// the privacy terms (checkPAStatus), routes invoke calls to the modules, hands every module result
// (and a platform logout's, {"code":1}) to all modules and to the game, and forwards the game
// activity's lifecycle to the modules.
package com.supersdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;
import com.supersdk.bcore.platform.internal.PlatformData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SuperSDK {
    public static final String CONFIG_ASSET = "supersdk_config.json";

    private static final Map<String, BCoreModule> modules = new LinkedHashMap<>();
    private static OnSuperSDKListener listener;
    private static JSONObject config;

    public static void init(Activity act, OnSuperSDKListener superSDKListener) {
        listener = superSDKListener;
        JSONObject result = new JSONObject();
        try {
            config = new JSONObject(readAsset(act, CONFIG_ASSET));
            result.put("code", 1);
            result.put("msg", "init success");
            result.put("game_id", config.optString("game_id"));
            loadModules(act);
        } catch (Exception e) {
            config = null;
            try {
                result.put("code", 0);
                result.put("msg", "init failed: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        callback("platform", "init", result.toString());
        if (config != null) {
            // There is no privacy dialog here: the user has accepted the terms once init is done.
            notifyModules("platform", "checkPAStatus", "{\"code\":1}");
        }
    }

    /**
     * Makes each module that names its "class" in the module configuration (read by BCore's
     * ConfigHandler) and hands it its entry (with its "sdk_list") as JSON text; entries that fail
     * to load are left out.
     */
    private static void loadModules(Activity act) {
        modules.clear();
        Map<String, com.elvano.android.framework.json.JSONObject> entries = ConfigHandler.getInstance().initConfigFile(act);
        for (Map.Entry<String, com.elvano.android.framework.json.JSONObject> entry : entries.entrySet()) {
            String className = entry.getValue() == null ? null : entry.getValue().getString("class");
            if (className == null || className.isEmpty()) {
                continue;
            }
            BCoreModule module = ClassUtils.getInstance(className, BCoreModule.class);
            if (module == null) {
                System.out.println("SuperSDK: module " + entry.getKey() + " (" + className + ") not loaded");
                continue;
            }
            module.attachBaseContext(act.getApplication(), act, entry.getValue().toString());
            modules.put(entry.getKey(), module);
        }
        for (BCoreModule module : modules.values()) {
            module.appOnCreate(act.getApplicationContext());
        }
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{"game_id", "op_id"}) {
            params.put(key, config.optString(key));
        }
        for (BCoreModule module : modules.values()) {
            module.init(act, params, moduleListener);
        }
    }

    /** A module's result: to every module's onCheckCallback, then to the game. */
    private static final OnModuleListener moduleListener = new OnModuleListener() {
        @Override
        public void onModule(String moduleName, String funcName, String result) {
            notifyModules(moduleName, funcName, result);
            callback(moduleName, funcName, result);
        }
    };

    private static void notifyModules(final String moduleName, final String funcName, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BCoreModule module : loaded()) {
                    module.onCheckCallback(moduleName, funcName, result);
                }
            }
        });
    }

    private static List<BCoreModule> loaded() {
        return new ArrayList<>(modules.values());
    }

    /** The configuration read at init, null before init or when it could not be read. */
    public static JSONObject getConfig() {
        return config;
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

    /**
     * Every module sees the call (onCheckInvoke), then the named module runs it (callFunction).
     * Missing params reach the modules as an empty map.
     */
    private static Object call(String moduleName, String funcName, Map<String, ?> params) {
        if ("platform".equals(moduleName) && params != null) {
            PlatformData.getInstance().getGameData().update(params);
        }
        for (BCoreModule observer : loaded()) {
            observer.onCheckInvoke(moduleName, funcName, copy(params));
        }
        BCoreModule module = modules.get(moduleName);
        if (module == null && "platform".equals(moduleName) && "logout".equals(funcName)) {
            // The platform's logout is the host's own call: its result goes to the modules and the game.
            moduleListener.onModule(moduleName, funcName, "{\"code\":1}");
            return null;
        }
        if (module == null) {
            System.out.println("SuperSDK: no module " + moduleName + " for " + funcName);
            return null;
        }
        return module.callFunction(funcName, copy(params));
    }

    private static Map<String, Object> copy(Map<String, ?> params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    // The game activity's lifecycle, forwarded to every module.

    public static void onStart() {
        for (BCoreModule module : loaded()) {
            module.onStart();
        }
    }

    public static void onRestart() {
        for (BCoreModule module : loaded()) {
            module.onRestart();
        }
    }

    public static void onResume() {
        for (BCoreModule module : loaded()) {
            module.onResume();
        }
    }

    public static void onPause() {
        for (BCoreModule module : loaded()) {
            module.onPause();
        }
    }

    public static void onStop() {
        for (BCoreModule module : loaded()) {
            module.onStop();
        }
    }

    public static void onDestroy() {
        for (BCoreModule module : loaded()) {
            module.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (BCoreModule module : loaded()) {
            module.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BCoreModule module : loaded()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (BCoreModule module : loaded()) {
            module.onSaveInstanceState(outState);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (BCoreModule module : loaded()) {
            module.onConfigurationChanged(newConfig);
        }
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
