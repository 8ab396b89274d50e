// Stand-in for the SDK's HTTP back ends: QR codes shown on a computer and scanned by the game.
// POST /qr/create is the computer's page asking for a code to show (type "login", or "pay" with the
// order: uuid of the account to top up, op_sid, price, product_id, product_name, role_id); it answers
// the QR content, Base64 of {"scan_type","code"}. /qr/auth confirms a login code with the scanning
// account's session (once), /qr/data answers a pay code's order to the account it was made for;
// /qr/CheckPay (PayRoute) accepts the result report of such a code.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class QrRoute implements Route {

    /** code -> the order of a pay code, or an empty map for a login code; removed once used. */
    private static final Map<String, Map<String, Object>> CODES = new HashMap<>();
    /** Pay codes whose order /qr/data has answered. */
    private static final Set<String> PAY_CODES = new HashSet<>();

    @Override
    public Answer answer(Request request) {
        if ("/qr/create".equals(request.path)) {
            return create(request);
        }
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            return Accounts.answer(18, "登录状态过期", null);
        }
        if (!Accounts.appSigned(request)) {
            return Accounts.answer(1, "签名错误", null);
        }
        Map<String, Object> order;
        synchronized (CODES) {
            order = CODES.get(request.param("code"));
            if (order != null && order.isEmpty() == "/qr/auth".equals(request.path)) {
                CODES.remove(request.param("code"));
                if (!order.isEmpty()) {
                    PAY_CODES.add(request.param("code"));
                }
            } else {
                order = null;
            }
        }
        if (order == null) {
            return Accounts.answer(2, "二维码已失效，请刷新后重试", null);
        }
        return Accounts.answer(0, "", order.isEmpty() ? null : Json.write(order));
    }

    static boolean payCodeAnswered(String code) {
        synchronized (CODES) {
            return PAY_CODES.contains(code);
        }
    }

    private static Answer create(Request request) {
        String type = request.param("type");
        Map<String, Object> order = new HashMap<>();
        if ("pay".equals(type)) {
            Accounts.Account account = Accounts.byUuid(request.param("uuid"));
            if (account == null) {
                return Accounts.answer(201, "账号不存在", null);
            }
            order = Json.object("account", account.uuid, "op_sid", request.param("op_sid"),
                    "price", request.param("price"), "product_id", request.param("product_id"),
                    "product_name", request.param("product_name"), "product_desc", request.param("product_name"),
                    "point_rate", 10, "point_name", "钻石", "order_title", request.param("product_name"),
                    "role_id", request.param("role_id"));
        } else if (!"login".equals(type)) {
            return Accounts.answer(2, "参数错误", null);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (CODES) {
            CODES.put(code, order);
        }
        String content = Json.write(Json.object("scan_type", type, "code", code));
        return Accounts.answer(0, "", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
    }
}
