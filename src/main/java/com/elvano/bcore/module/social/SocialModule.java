/*
 * Loads a set of social SDK plug-ins from configuration and acts as one module in front of them.
 * attachBaseContext must run first: it reads the "sdk_list" array, creates each plug-in by
 * reflection and stores it under its function prefix. Every later application and activity
 * lifecycle call is forwarded to all stored plug-ins, and does nothing if none loaded.
 * callFunction routes a named call to the one plug-in whose prefix starts the name and reports
 * unmatched names through SocialCallback.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialModule extends BCoreModule {

    /**
     * Maps a plug-in's getFuncPrefix value to its instance. HashMap iteration order is
     * unspecified, so plug-ins get lifecycle calls in no fixed order.
     */
    private Map<String, SocialBase> mTemps = new HashMap<>();
    private OnModuleListener mListener;

    private SocialModule() {
    }

    /**
     * The holder class is initialised on first access, so the single instance is built lazily, and
     * JVM class initialisation makes that safe across threads.
     */
    public static final SocialModule getInstance() {
        return SocialModule.InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "social";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.0";
    }

    @Override
    public void attachBaseContext(Application app, Context base, String extr) {
        BCoreLog.d("attachBaseContext");
        // Each entry of "sdk_list" is parsed as its own JSON object with "sdk_id", "jar_name" and
        // an optional "extr" string. An empty or absent list leaves the map empty, so every later
        // call does nothing.
        JSONArray sdkList = JsonUtils.parseObject(extr).getJSONArray("sdk_list");
        if (sdkList != null && sdkList.size() > 0) {
            for (Object ob : sdkList) {
                JSONObject sdkJson = JsonUtils.parseObject(StringUtil.toString(ob));
                BCoreLog.d("sdkid=" + sdkJson.getString("sdk_id"));
                // "jar_name" names the class to instantiate as a SocialBase. When that yields
                // null, the entry is skipped without a log.
                SocialBase instance = ClassUtils.getInstance(sdkJson.getString("jar_name"), SocialBase.class);
                if (instance != null) {
                    // A second plug-in with the same prefix replaces the first in the map, and the
                    // replaced one gets no further calls after its attach.
                    mTemps.put(instance.getFuncPrefix(), instance);
                    String sdkExtr = "";
                    try {
                        // When "extr" is absent or reading it throws, the plug-in is attached with an
                        // empty string instead, so a bad extra never stops the remaining entries from loading.
                        sdkExtr = sdkJson.containsKey("extr") ? sdkJson.getString("extr") : "";
                    } catch (Exception e) {
                    }
                    instance.attachBaseContext(app, base, sdkExtr);
                }
            }
        } else {
            BCoreLog.e("social module init failed, please check config file");
        }
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        // Lifecycle calls go to plug-ins in map order, and an exception from one plug-in stops
        // delivery to the rest.
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.appOnCreate(context);
            }
        }
    }

    @Override
    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("appOnConfigurationChanged");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.appOnConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void appOnLowMemory() {
        BCoreLog.d("appOnLowMemory");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.appOnLowMemory();
            }
        }
    }

    @Override
    public void resetActivity(Activity activity) {
        super.resetActivity(activity);
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.resetActivity(activity);
            }
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        super.init(activity, config, listener);
        mListener = listener;
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.init(activity, config);
            }
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        if(mTemps.size() <= 0){
            BCoreLog.w("social module init failed, please check config file");
            return null;
        }
        // The first stored prefix that starts funcName wins. For example, with prefixes "wx" and
        // "qq", "wxShare" is invoked on the "wx" plug-in. If two prefixes overlap, such as "wx"
        // and "wxp", the unspecified map order decides which one gets the call.
        for (String key : mTemps.keySet()) {
            // An empty or null name returns null without the -7 callback, but only after the
            // empty-map check, which logs a warning instead.
            if (TextUtils.isEmpty(funcName)) {
                return null;
            }
            if (funcName.startsWith(key)) {
                return ClassUtils.invoke(mTemps.get(key), getModuleName(), funcName, params);
            }
        }
        BCoreLog.w("there is no contains instance of this method: " + funcName);
        // Unmatched names are reported back through the callback path with code -7 and the method
        // name, as well as returning null.
        SocialCallback.normal(funcName, -7,
                (new StringBuilder()).append("no such this method-").append(funcName).toString());
        return null;
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onStop();
            }
        }
    }

    @Override
    public void onRestart() {
        BCoreLog.d("onRestart");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onRestart();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        if (mTemps.size() >= 1) {
            // Every plug-in receives every activity result, so each one must filter on its own
            // requestCode.
            for (SocialBase ins : mTemps.values()) {
                ins.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                ins.onDestroy();
            }
        }
    }

    @Override
    public void onModuleCallback(String functionName, String jsonResult) {
        if (mTemps.size() >= 1) {
            for (SocialBase ins : mTemps.values()) {
                // Results from other modules are broadcast to all plug-ins, and each decides by
                // functionName whether the result is its own.
                ins.onModuleCallback(functionName, jsonResult);
            }
        }
    }

    private static class InstanceImpl {
        private static final SocialModule mInstance = new SocialModule();
    }
}
