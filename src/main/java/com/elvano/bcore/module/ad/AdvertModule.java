/*
 * Keeps the ad plug-ins built from the module's configuration and passes on to them everything the
 * host sends. attachBaseContext fills mTemplates, which every other method reads, so it must run
 * before appOnCreate, init, game calls and lifecycle calls; until then those reach no plug-in.
 * Game calls and the consent result both end in track, which gives each plug-in its own string
 * copy of the parameters. Plug-ins are visited in config order each time.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "ad" module. attachBaseContext makes one plug-in (an AdvertTemplate) per entry of its
 * config's "sdk_list" from the entry's "jar_name", and each plug-in gets the entry's "extr" as its
 * configuration text. The lifecycle goes to every plug-in; a function the game calls is an ad
 * event, tracked by every plug-in under the function's name; the user's privacy consent
 * (checkPAStatus with code 1) is tracked as "ad_checkpa_open".
 */
public class AdvertModule extends BCoreModule {

    /** Each plug-in with its configuration text, in config order. */
    private final Map<AdvertTemplate, String> mTemplates = new LinkedHashMap<>();

    /**
     * Private so the one instance comes from getInstance(), which is also what
     * ClassUtils.getInstance uses when it makes this class by name.
     */
    private AdvertModule() {
    }

    public static AdvertModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "ad";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void attachBaseContext(Application app, Context base, String config) {
        // Cleared so a repeated call rebuilds the list instead of adding to it; if parsing fails
        // part way, the plug-ins made before the failure are kept and are still attached below.
        mTemplates.clear();
        try {
            JSONArray sdkList = new JSONObject(config).optJSONArray("sdk_list");
            for (int i = 0; sdkList != null && i < sdkList.length(); i++) {
                JSONObject entry = sdkList.getJSONObject(i);
                // Null when the class is missing or is not an AdvertTemplate, and that entry is
                // then skipped. When two entries give the same instance (a getInstance()
                // singleton), the later extr replaces the earlier one and the plug-in keeps its
                // first place.
                AdvertTemplate template = ClassUtils.getInstance(entry.optString("jar_name"), AdvertTemplate.class);
                if (template != null) {
                    // A JSON object here becomes its JSON text; a missing extr gives an empty
                    // string.
                    Object extr = entry.opt("extr");
                    mTemplates.put(template, extr == null ? "" : extr.toString());
                }
            }
        } catch (Exception e) {
            BCoreLog.e("ad module config error: " + e.getMessage());
        }
        for (Map.Entry<AdvertTemplate, String> entry : mTemplates.entrySet()) {
            entry.getKey().attachBaseContext(app, base, entry.getValue());
        }
    }

    @Override
    public void appOnCreate(Context context) {
        for (Map.Entry<AdvertTemplate, String> entry : mTemplates.entrySet()) {
            entry.getKey().appOnCreate(context, entry.getValue());
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        // Runs first so getModuleListener() is already set if a plug-in reports a result through
        // AdverCallback during its own init.
        super.init(activity, config, listener);
        for (Map.Entry<AdvertTemplate, String> entry : mTemplates.entrySet()) {
            entry.getKey().init(activity, entry.getValue());
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        track(funcName, params);
        // Every game call is only an event, and the game always gets null back.
        return null;
    }

    @Override
    public void onModuleCallback(String functionName, String jsonResult) {
        // Reached through onCheckCallback for every module's results, and only checkPAStatus is
        // handled. A missing code reads as 0, so {"code":1} tracks the event with no parameters
        // and {"msg":"x"} tracks nothing.
        if ("checkPAStatus".equals(functionName)) {
            try {
                if (new JSONObject(jsonResult).optInt("code") == 1) {
                    track("ad_checkpa_open", new HashMap<String, Object>());
                }
            } catch (Exception e) {
                BCoreLog.e("ad module checkPAStatus: " + e.getMessage());
            }
        }
    }

    private void track(String eventId, Map<String, ?> params) {
        for (AdvertTemplate template : mTemplates.keySet()) {
            // A fresh map for each plug-in, so changes one plug-in makes to its eventInfo never
            // reach the next.
            Map<String, String> eventInfo = new HashMap<>();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    eventInfo.put(entry.getKey(), StringUtil.toString(entry.getValue()));
                }
            }
            template.track(eventId, eventInfo);
        }
    }

    @Override
    public void onStart() {
        for (AdvertTemplate template : mTemplates.keySet()) {
            template.onStart();
        }
    }

    @Override
    public void onStop() {
        for (AdvertTemplate template : mTemplates.keySet()) {
            template.onStop();
        }
    }

    @Override
    public void onResume() {
        for (AdvertTemplate template : mTemplates.keySet()) {
            template.onResume();
        }
    }

    @Override
    public void onPause() {
        for (AdvertTemplate template : mTemplates.keySet()) {
            template.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AdvertTemplate template : mTemplates.keySet()) {
            template.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created on the first getInstance() call by class initialisation, which the JVM runs once.
     */
    private static class InstanceImpl {
        private static final AdvertModule mInstance = new AdvertModule();
    }
}
