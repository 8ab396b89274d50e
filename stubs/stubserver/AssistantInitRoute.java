// Stand-in for the SDK's HTTP back ends: GET https://(qa-)assistant-api.example/v2/init, the AI
// assistant's config for a player (query game_id, account, role_id, op_id, server_id, op_game_id):
// a new session token, the H5 page, the models with the account's current one, the speech account.
package stubserver;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers status 1 for a game_id missing from Games.APP_KEYS. Otherwise it issues a fresh token
 * for the prefixed account, which ends that account's earlier token, and returns every model along
 * with the account's chosen one, which is the first model when none was chosen.
 */
final class AssistantInitRoute implements Route {

    @Override
    public Answer answer(Request request) throws Exception {
        String gameId = request.param("game_id");
        if (gameId == null || !Games.APP_KEYS.containsKey(gameId)) {
            return Answer.json(Json.write(Json.object("status", 1, "msg", "unknown game_id " + gameId)));
        }
        String account = Assistant.prefix(gameId) + (request.param("account") == null ? "" : request.param("account"));
        String roleId = request.param("role_id") == null ? "" : request.param("role_id");
        String token = Assistant.issue(account);
        Map<String, Object> models = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> model : Assistant.MODELS.entrySet()) {
            String type = model.getKey();
            String name = model.getValue()[0];
            models.put(type, Json.object("voice_type", model.getValue()[1], "emotion", "happy", "speed", "1.0",
                    "volume", "1.0", "pitch", "1.0", "language", "cn",
                    "icon", Assistant.API_URL + "icon?model=" + type,
                    "sleep_icon", Assistant.API_URL + "icon?model=" + type + "&state=sleep",
                    "name", name, "introductory", "你好，我是" + name + "，有什么想聊的吗？"));
        }
        String page = Assistant.API_URL + "h5/chat?game_id=" + gameId + "&role_id=" + URLEncoder.encode(roleId, "UTF-8")
                + "&token=" + token;
        Map<String, Object> data = Json.object("url", page, "orientation", "0", "display", "1", "display_level", 2,
                "token", token, "type", "assistant", "model_type", Assistant.modelOf(account),
                "account_prefix", Assistant.prefix(gameId), "api_url", Assistant.API_URL, "model_list", models,
                "hs_speech_config", Json.object("app_id", "speech" + gameId, "access_token", Games.md5(token),
                        "asr_cluster_id", "asr_" + gameId, "tts_cluster_id", "tts_" + gameId, "boosting_table_id", ""));
        return Answer.json(Json.write(Json.object("status", 0, "data", data)));
    }
}
