package com.elvano.bcore.module.social;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONObject;

/**
 * Hands a social result to the module listener as ("social", event, {"code":status,"msg":msg,
 * "data":data}), so it reaches the host and the game. data is left out when there is none.
 */
public class SocialCallback {

    public static void normal(String event, int status, String msg) {
        send(event, status, msg, null);
    }

    public static void normal(String event, int status, String msg, JSONObject data) {
        send(event, status, msg, data);
    }

    public static void normal(String event, int status, String msg, String data) {
        send(event, status, msg, data);
    }

    private static void send(String event, int status, String msg, Object data) {
        SocialModule module = SocialModule.getInstance();
        OnModuleListener listener = module.getModuleListener();
        if (listener == null) {
            BCoreLog.e("social module not initialised, result dropped: " + event);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", status);
            result.put("msg", msg);
            if (data != null) {
                result.put("data", data);
            }
        } catch (Exception e) {
            BCoreLog.e("SocialCallback: " + e.getMessage());
        }
        listener.onModule(module.getModuleName(), event, result.toString());
    }
}
