package com.elvano.bcore.module.config;

import android.content.Context;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The module configuration shipped in assets (supersdk_config.json): the game's ids ("game_id",
 * "op_id"), the settings under "config", and under "modules" one entry per module with its
 * "sdk_list". The host reads it once through initConfigFile before it loads the modules.
 */
public class ConfigHandler {
    public static final String CONFIG_FILE = "supersdk_config.json";

    private JSONObject mConfig;

    private ConfigHandler() {
    }

    public static ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /** Reads the configuration and answers each module's entry by module name (empty when unreadable). */
    public Map<String, JSONObject> initConfigFile(Context context) {
        Map<String, JSONObject> modules = new LinkedHashMap<>();
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            mConfig = JsonUtils.parseObject(out.toString("UTF-8"));
            JSONObject entries = mConfig.getJSONObject("modules");
            if (entries != null) {
                for (String name : entries.keySet()) {
                    modules.put(name, entries.getJSONObject(name));
                }
            }
        } catch (Exception e) {
            BCoreLog.e("config file " + CONFIG_FILE + " unreadable: " + e);
        }
        return modules;
    }

    /** Null until the configuration is read, or when it has none. */
    public String getGameId() {
        return mConfig == null ? null : mConfig.getString("game_id");
    }

    public String getOpId() {
        return mConfig == null ? null : mConfig.getString("op_id");
    }

    /** A setting under "config", or def when it is absent. */
    public String getConfigInfo(String key, String def) {
        JSONObject info = mConfig == null ? null : mConfig.getJSONObject("config");
        String value = info == null ? null : info.getString(key);
        return value == null ? def : value;
    }

    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }
}
