// Stand-in for the SDK's HTTP back ends: POST https://analysis.example/v1/event, where the analysis
// library reports one event a request (form fields event_id, category, type, label, data). Keeps them.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AnalysisEventRoute implements Route {

    static final List<Map<String, String>> EVENTS = new ArrayList<>();

    @Override
    public Answer answer(Request request) {
        String eventId = request.param("event_id");
        if (eventId == null || eventId.isEmpty()) {
            return Answer.json(Json.write(Json.object("status", 1, "desc", "event_id missing")));
        }
        int count;
        synchronized (EVENTS) {
            EVENTS.add(request.form);
            count = EVENTS.size();
        }
        return Answer.json(Json.write(Json.object("status", 0, "desc", "success",
                "data", Json.object("event_id", eventId, "received", count))));
    }
}
