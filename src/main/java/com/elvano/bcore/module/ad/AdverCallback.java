package com.elvano.bcore.module.ad;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONObject;

/**
 * Hands an ad plug-in's result to the ad module's listener, so it reaches the host and the game as
 * ("ad", key, {"code","msg","data"}).
 */
public class AdverCallback {

    public static void extraResult(String key, int code, String msg, String data) {
        AdvertModule module = AdvertModule.getInstance();
        OnModuleListener listener = module.getModuleListener();
        if (listener == null) {
            BCoreLog.e("ad module not initialised, result dropped: " + key);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", data);
        } catch (Exception e) {
            BCoreLog.e("AdverCallback: " + e.getMessage());
        }
        listener.onModule(module.getModuleName(), key, result.toString());
    }
}
