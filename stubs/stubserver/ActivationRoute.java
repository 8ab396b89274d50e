// Stand-in for the SDK's HTTP back ends: activation codes of a game in closed test
// (POST https://giftcode.gameplatform.example/api/activation/use, the player's uuid and sessionId, code).
// Until an account has used one of the game's codes, its logins to that game answer 109 (Accounts.loginAnswer).
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ActivationRoute implements Route {

    /** code -> the game (app_id) that issued it; codes of an event that has ended map to "ended:" + the game. */
    private static final Map<String, String> CODES = new HashMap<>();
    /** code -> the uuid that used it. */
    private static final Map<String, String> USED = new HashMap<>();
    /** "app_id uuid" of each activated account. */
    private static final Set<String> ACTIVATED = new HashSet<>();

    static {
        for (String code : new String[]{"BETA-1003-A1", "BETA-1003-B2", "BETA-1003-C3"}) {
            CODES.put(code, "1003");
        }
        CODES.put("ALPHA-1003-Z9", "ended:1003");
    }

    /** True unless the game hands out activation codes and the account has used none of them. */
    static synchronized boolean activated(String appId, Accounts.Account account) {
        return !CODES.containsValue(appId) || ACTIVATED.contains(appId + " " + account.uuid);
    }

    @Override
    public Answer answer(Request request) {
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            return code(18, "登录状态过期");
        }
        if (!Accounts.appSigned(request)) {
            return code(1, "签名错误");
        }
        String appId = request.param("app_id");
        String code = String.valueOf(request.param("code")).trim().toUpperCase();
        synchronized (ActivationRoute.class) {
            if (("ended:" + appId).equals(CODES.get(code))) {
                return code(73, "活动已过期");
            }
            if (!appId.equals(CODES.get(code))) {
                return code(53, "激活码不存在");
            }
            if (USED.containsKey(code)) {
                return code(54, "激活码已被使用");
            }
            USED.put(code, session.account.uuid);
            ACTIVATED.add(appId + " " + session.account.uuid);
        }
        return code(0, "");
    }

    private static Answer code(int code, String msg) {
        return Answer.text(Json.write(Json.object("code", code, "msg", msg)));
    }
}
