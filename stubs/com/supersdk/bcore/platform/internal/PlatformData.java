// Stand-in for the module host's platform data (com.supersdk.bcore.platform.internal.PlatformData): what the
// host saw of the game's platform account and role, read by the modules and their statistics.
package com.supersdk.bcore.platform.internal;

import com.supersdk.openapi.SuperSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformData {
    private static final PlatformData instance = new PlatformData();
    private final GameData gameData = new GameData();

    public static PlatformData getInstance() {
        return instance;
    }

    public GameData getGameData() {
        return gameData;
    }

    /** The common fields of a statistics record: game, account and role, as the host last saw them. */
    public Map<String, String> getStatsData() {
        Map<String, String> stats = new HashMap<>();
        JSONObject config = SuperSDK.getConfig();
        stats.put("game_id", config == null ? "" : config.optString("game_id"));
        stats.put("op_id", config == null ? "" : config.optString("op_id"));
        stats.put("account", gameData.getOsdkUserId());
        stats.put("server_id", gameData.get("server_id"));
        stats.put("role_id", gameData.get("role_id"));
        stats.put("role_name", gameData.get("role_name"));
        stats.put("role_level", gameData.get("level"));
        stats.put("vip_grade", gameData.get("vip_level"));
        return stats;
    }

    public static class GameData {
        private final Map<String, String> values = new HashMap<>();

        public synchronized String getOsdkUserId() {
            return get("osdk_user_id");
        }

        synchronized String get(String key) {
            String value = values.get(key);
            return value == null ? "" : value;
        }

        /** Takes the account and role fields the game's platform calls and results carry. */
        public synchronized void update(Map<String, ?> fields) {
            for (String key : new String[]{"osdk_user_id", "server_id", "role_id", "role_name", "level", "vip_level"}) {
                Object value = fields.get(key);
                if (value != null) {
                    values.put(key, String.valueOf(value));
                }
            }
        }
    }
}
