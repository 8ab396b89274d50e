// Stand-in for the SDK's HTTP back ends: POST https://assistant-api.example/beta/setting, the AI
// assistant's model choice for an account (JSON game_id, account, type, model_type; the session
// token as Authorization). 403 for a token that is not the account's live one, status 1 for an
// unknown model.
package stubserver;

import java.util.Map;

final class AssistantSettingRoute implements Route {

    @Override
    public Answer answer(Request request) {
        Map<?, ?> body = (Map<?, ?>) Json.parse(request.body);
        String account = Assistant.caller(request, body);
        if (account == null) {
            return Assistant.forbidden();
        }
        String model = String.valueOf(body.get("model_type"));
        if (!Assistant.MODELS.containsKey(model)) {
            return Answer.json(Json.write(Json.object("status", 1, "msg", "unknown model_type " + model)));
        }
        Assistant.choose(account, model);
        return Answer.json(Json.write(Json.object("status", 0, "data", Json.object("model_type", model))));
    }
}
