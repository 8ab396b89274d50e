// Stand-in for the SDK's HTTP back ends: face verification of the player against the photo of their ID
// (POST https://face.gameplatform.example/sdk/face_validate, uuid and sessionId; .../face_report, order_no,
// result "1" passed / "2" failed, uuid, face_id). An account with no real-name record has nothing to compare
// (code 500) and one that passed is let through (1000); else each request opens an order for the face SDK
// (1002), until three failed scans within a day leave no tries (1001).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class FaceRoute implements Route {

    private static final int TRIES = 3;
    private static final long DAY_MS = 86400000L;

    /** order_no -> {uuid, face_id} of an open order. */
    private static final Map<String, String[]> ORDERS = new HashMap<>();
    /** uuid -> when its scans failed. */
    private static final Map<String, List<Long>> FAILED = new HashMap<>();
    private static final Set<String> PASSED = new HashSet<>();

    @Override
    public Answer answer(Request request) {
        if (!Accounts.appSigned(request)) {
            return face(false, 1, "签名错误", "");
        }
        synchronized (FaceRoute.class) {
            return "/sdk/face_validate".equals(request.path) ? validate(request) : report(request);
        }
    }

    private static Answer validate(Request request) {
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            return face(false, 18, "登录状态过期", "");
        }
        Accounts.Account account = session.account;
        if (account.realName == null) {
            return face(true, 500, "未实名认证，无需人脸核身", "");
        }
        if (PASSED.contains(account.uuid)) {
            return face(true, 1000, "已通过人脸核身", "");
        }
        int failed = 0;
        for (long at : FAILED.getOrDefault(account.uuid, new ArrayList<Long>())) {
            failed += System.currentTimeMillis() - at < DAY_MS ? 1 : 0;
        }
        if (failed >= TRIES) {
            return face(true, 1001, "验证次数已用完", "");
        }
        String orderNo = "face" + System.nanoTime();
        String faceId = UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        ORDERS.put(orderNo, new String[]{account.uuid, faceId});
        return face(true, 1002, "请进行人脸核身", Json.write(Json.object("face_id", faceId, "order_no", orderNo,
                "uid", account.uuid, "nonce", nonce, "sdk_sign", Games.md5(account.uuid + orderNo + faceId + nonce))));
    }

    private static Answer report(Request request) {
        String[] order = ORDERS.get(request.param("order_no"));
        if (order == null || !order[0].equals(request.param("uuid")) || !order[1].equals(request.param("face_id"))) {
            return face(false, 2, "订单不存在", "");
        }
        ORDERS.remove(request.param("order_no"));
        if ("1".equals(request.param("result"))) {
            PASSED.add(order[0]);
        } else {
            FAILED.computeIfAbsent(order[0], uuid -> new ArrayList<>()).add(System.currentTimeMillis());
        }
        return face(true, 0, "", "");
    }

    private static Answer face(boolean success, int code, String message, String data) {
        return Answer.json(Json.write(Json.object("success", success, "code", code, "message", message, "data", data)));
    }
}
