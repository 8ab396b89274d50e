// Stand-in for the SDK's HTTP back ends: POST https://assistant-api.example/beta/send, the AI
// assistant's answer to a question (JSON context, account, type, model_type, game_id; the session
// token as Authorization), streamed as text/event-stream in short chunks. 403 for a token that is
// not the account's live one, 513 for a refused question, status 1 for an unknown model, and a
// chunk with data.status 1 where the reply itself would hold a refused word.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AssistantSendRoute implements Route {

    private static final int CHUNK = 6;

    @Override
    public Answer answer(Request request) {
        Map<?, ?> body = (Map<?, ?>) Json.parse(request.body);
        if (Assistant.caller(request, body) == null) {
            return Assistant.forbidden();
        }
        String context = String.valueOf(body.get("context"));
        if (context.contains(Assistant.INPUT_BLOCKED)) {
            return new Answer(513, "text/plain; charset=utf-8", "input refused");
        }
        String[] model = Assistant.MODELS.get(String.valueOf(body.get("model_type")));
        List<String> events = new ArrayList<>();
        if (model == null) {
            event(events, Json.object("status", 1, "msg", "unknown model_type"));
        } else {
            String reply = "（微笑）" + model[0] + "听到你说：" + context + "。我会一直陪着你，有事随时叫我！";
            int refused = reply.indexOf(Assistant.OUTPUT_BLOCKED);
            for (int at = 0; at < reply.length(); at += CHUNK) {
                String chunk = reply.substring(at, Math.min(reply.length(), at + CHUNK));
                if (refused >= 0 && refused < at + CHUNK) {
                    event(events, Json.object("status", 0, "data", Json.object("status", 1, "message", "")));
                    break;
                }
                event(events, Json.object("status", 0, "data", Json.object("status", 0, "message", chunk)));
            }
        }
        return Answer.stream("text/event-stream; charset=utf-8", events);
    }

    private static void event(List<String> events, Object data) {
        events.add("data: " + Json.write(data) + "\n\n");
    }
}
