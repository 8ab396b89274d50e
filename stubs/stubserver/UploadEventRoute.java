// Stand-in for the SDK's HTTP back ends: POST https://deeplink.example/upload_event, where the deep
// link module reports a deep link (form field data: base64 of a JSON object). Keeps the events.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class UploadEventRoute implements Route {

    static final List<Object> EVENTS = new ArrayList<>();

    @Override
    public Answer answer(Request request) {
        String data = request.param("data");
        if (data == null || data.isEmpty()) {
            return status(1, "data missing");
        }
        Object event;
        try {
            byte[] json = Base64.getMimeDecoder().decode(data.replace('-', '+').replace('_', '/'));
            event = Json.parse(new String(json, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            event = null;
        }
        if (!(event instanceof Map)) {
            return status(1, "data is not base64 of a JSON object");
        }
        int id;
        synchronized (EVENTS) {
            EVENTS.add(event);
            id = EVENTS.size();
        }
        return Answer.json(Json.write(Json.object("status", 0, "desc", "success",
                "data", Json.object("event_id", id, "event", event))));
    }

    private static Answer status(int status, String desc) {
        return Answer.json(Json.write(Json.object("status", status, "desc", desc)));
    }
}
