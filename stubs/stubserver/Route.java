// Stand-in for the SDK's HTTP back ends: one endpoint of the stand-in server, with the request it
// is given and the answer it makes.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface Route {

    Answer answer(Request request) throws Exception;

    /** A request as the server read it: form fields and query parameters URL-decoded. */
    final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        /** The request's headers, by name in any letter case (first value of each). */
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Request(String method, String host, String path, Map<String, String> query, Map<String, String> form,
                String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        /** A form field, else a query parameter of that name; null when neither is sent. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    final class Answer {
        public final int code;
        public final String type;
        public final byte[] body;

        /** Parts of a streamed answer, sent one by one a moment apart; null for one body. */
        public final List<String> parts;

        public Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8), null);
        }

        public Answer(int code, String type, byte[] body) {
            this(code, type, body, null);
        }

        private Answer(int code, String type, byte[] body, List<String> parts) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.parts = parts;
        }

        /** A stream (such as text/event-stream): each part is written and flushed as a service makes it. */
        public static Answer stream(String type, List<String> parts) {
            return new Answer(200, type, new byte[0], parts);
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json);
        }

        public static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text);
        }

        public static Answer notFound(Request request) {
            return new Answer(404, "text/plain; charset=utf-8",
                    "no route for " + request.method + " https://" + request.host + request.path);
        }
    }
}
