// Stand-in for the SDK's HTTP back ends: the notices the server holds for each game.
// POST https://sdk.gameplatform.example/api/article/list (form page, size, app_id, ts, sign): one page
// of them, newest first. POST https://sdk.gameplatform.example/V4s/message (uuid, session_id, ...): how
// many of them the account has not been told of yet.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoticeRoute implements Route {

    /** Notices each game holds, ids 1..COUNT; id decides the kind (tags 1..6) so every kind is shown. */
    static final int COUNT = 23;
    private static final String SITE = "https://sdk.gameplatform.example";

    /** app_id + uuid -> newest notice id the account was told of. */
    private static final Map<String, Integer> TOLD = new HashMap<>();

    @Override
    public Answer answer(Request request) {
        String appId = request.param("app_id");
        String appKey = appId == null ? null : Games.APP_KEYS.get(appId);
        if (appKey == null || !Games.signed(request.form, appKey)) {
            return status(1, "sign error");
        }
        if (request.path.endsWith("/message")) {
            String uuid = request.param("uuid");
            if (uuid == null || uuid.isEmpty()) {
                return status(2, "uuid missing");
            }
            synchronized (TOLD) {
                Integer last = TOLD.put(appId + "/" + uuid, COUNT);
                int num = COUNT - (last == null ? 0 : last);
                return Answer.json(Json.write(Json.object("status", 0, "desc", "", "data",
                        Json.object("num", num, "detail", Arrays.asList(Json.object("menu", "ymblUrl", "num", num))))));
            }
        }
        int page = Integer.parseInt(request.param("page"));
        int size = Integer.parseInt(request.param("size"));
        List<Object> data = new ArrayList<>();
        for (int id = COUNT - (page - 1) * size; id > 0 && id > COUNT - page * size; id--) {
            data.add(notice(id));
        }
        return Answer.json(Json.write(Json.object("status", 0, "desc", "", "data", data)));
    }

    private static Map<String, Object> notice(int id) {
        int tags = id % 6 + 1;
        Map<String, Object> notice = Json.object("id", id, "tags", tags, "type", 0, "title", "公告" + id,
                "summary", "第" + id + "条公告");
        if (tags == 1) {
            notice.put("thumb", SITE + "/notice/" + id + ".png");
        } else if (tags == 3) {
            notice.put("thumb", Json.write(Arrays.asList(SITE + "/notice/" + id + "a.png", SITE + "/notice/" + id + "b.png")));
        } else if (tags == 6) {
            notice.put("url", SITE + "/notice/" + id + ".mp3");
        } else if (tags != 2) {
            notice.put("url", SITE + "/notice/" + id + ".html");
        }
        return notice;
    }

    private static Answer status(int status, String desc) {
        return Answer.json(Json.write(Json.object("status", status, "desc", desc)));
    }
}
