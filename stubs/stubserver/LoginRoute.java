// Stand-in for the SDK's HTTP back ends: the login endpoints of the platform SDK (account, phone-code,
// guest, session and third-party login, guest registration, account deletion and restore, abnormal-login
// notice), answered from the accounts the stand-in server keeps (Accounts).
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class LoginRoute implements Route {

    /** Wrong passwords in a row after which a login must carry the code of its captcha picture (else status 15). */
    private static final int CAPTCHA_AFTER = 3;

    /** Accounts registered (and given their real names) before the SDK ran: a named one and a phone one. */
    static {
        for (Accounts.Account player : new Accounts.Account[]{Accounts.create("player2024", Games.md5("pass123456"), 2, false),
                Accounts.create("13800138000", Games.md5("phone123456"), 10, false)}) {
            player.mobile = player.type == 10 ? player.username : null;
            player.realName = "李明";
            player.idCard = "110105199003071239";
            player.idType = 1;
        }
    }

    @Override
    public Answer answer(Request request) {
        if (!request.path.matches("/V4s/(verify|accountDelete)") && !Accounts.appSigned(request)) {
            return Accounts.answer(1, "签名错误", null);
        }
        switch (request.path) {
            case "/V4s/register":
                return registerGuest();
            case "/V4s/login":
                return login(request, Accounts.find(request.param("username")), request.param("password"));
            case "/V4s/loginMob": {
                // the key checkCode gave for a code sent to this phone
                String mobile = request.param("mobile");
                Accounts.Account account = Accounts.find(mobile);
                return !Sms.useKey(request.param("mobile_code_key"), mobile) ? Accounts.answer(6, "验证码已失效，请重新获取", null)
                        : account == null ? Accounts.answer(201, "账号不存在", null) : Accounts.loginAnswer(request, account);
            }
            case "/V4s/tLogin": {
                Accounts.Account account = Accounts.byName(request.param("username"));
                String password = request.param("password");
                return login(request, account, password == null ? null : Games.md5(password));
            }
            case "/V4s/verify":
                return sessionLogin(request);
            case "/V4s/otherRegister":
                return thirdLogin(request);
            case "/V4s/accountDelete":
                return delete(request);
            case "/V4s/accountRestore":
                return restore(request);
            case "/api/abnormal-login":
                return abnormal(request);
            default:
                return Answer.notFound(request);
        }
    }

    /** A new guest (type 6) with a password the server makes; the SDK logs in with both. */
    private static Answer registerGuest() {
        String password = UUID.randomUUID().toString().substring(0, 8);
        Accounts.Account account = Accounts.create("guest" + System.nanoTime() % 100000000L,
                Games.md5(password), 6, true);
        return Accounts.answer(0, "", Json.object("username", account.username, "password", password));
    }

    /** password is the MD5 the account keeps. */
    private static Answer login(Request request, Accounts.Account account, String password) {
        if (account == null) {
            return Accounts.answer(201, "账号不存在", null);
        }
        if (account.failures >= CAPTCHA_AFTER && !Sms.usePicture(SmsRoute.key(request), request.param("captcha"))) {
            return Accounts.answer(15, "请输入验证码", null);
        }
        if (password == null || !password.equalsIgnoreCase(account.password)) {
            account.failures++;
            return Accounts.answer(105, "密码错误", null);
        }
        return Accounts.loginAnswer(request, account);
    }

    /** Auto login with a stored session, signed with its session key; a later sequence each time. */
    private static Answer sessionLogin(Request request) {
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            Accounts.Account account = Accounts.byUuid(request.param("uuid"));
            return account != null && account.restoreToken != null ? Accounts.loginAnswer(request, account)
                    : Accounts.answer(18, "登录状态过期", null);
        }
        int sequence = parseInt(request.param("sequence"));
        if (!Games.signed(request.form, session.sessionKey) || sequence <= session.sequence) {
            return Accounts.answer(1, "签名错误", null);
        }
        return Accounts.loginAnswer(request, session.account);
    }

    /** platform qquser / tapuser with {"access_token"}, wxuser with {"code","state"}: one account each. */
    private static Answer thirdLogin(Request request) {
        String platform = request.param("platform");
        Object data;
        try {
            data = Json.parse(request.param("data"));
        } catch (RuntimeException e) {
            data = null;
        }
        Object token = data instanceof Map ? ((Map<?, ?>) data).get("wxuser".equals(platform) ? "code" : "access_token") : null;
        if (!("qquser".equals(platform) || "wxuser".equals(platform) || "tapuser".equals(platform))
                || !(token instanceof String) || ((String) token).isEmpty()) {
            return Accounts.answer(2, "第三方授权无效", null);
        }
        String nickname = Games.md5(platform + token).substring(0, 10);
        Accounts.Account account = Accounts.byName(platform + nickname);
        if (account == null) {
            account = Accounts.create(platform + nickname, null, 11, false);
            account.nickname = nickname;
        }
        return Accounts.loginAnswer(request, account);
    }

    /**
     * The deletion request of the personal centre's page, sent with the fields the SDK gave the page (sessionId,
     * sequence, app_id and their ticket, signed with the session key): logins then answer 299 with a restore token
     * for 15 days.
     */
    private static Answer delete(Request request) {
        Accounts.Session session = Accounts.session(request.param("sessionId"));
        if (session == null) {
            return Accounts.answer(18, "登录状态过期", null);
        }
        Map<String, String> signed = new HashMap<>();
        for (String name : new String[]{"sequence", "app_id", "sessionId"}) {
            signed.put(name, request.param(name));
        }
        signed.put("sign", request.param("ticket"));
        int sequence = parseInt(request.param("sequence"));
        if (sequence <= session.sequence || !Games.signed(signed, session.sessionKey)) {
            return Accounts.answer(1, "签名错误", null);
        }
        session.sequence = sequence;
        session.account.restoreToken = UUID.randomUUID().toString();
        session.account.deleteEnd = System.currentTimeMillis() + 15 * 86400000L;
        return Accounts.answer(0, "", null);
    }

    private static Answer restore(Request request) {
        String token = request.param("restore_token");
        Accounts.Account account = Accounts.byRestoreToken(token);
        if (account == null) {
            return Accounts.answer(2, "恢复凭证无效", null);
        }
        account.restoreToken = null;
        Map<String, Object> session = Accounts.sessionJson(Accounts.login(account));
        session.put("extend_param", "");
        return Accounts.answer(0, "", Json.object("login_type", String.valueOf(account.type), "login_data", session));
    }

    /** Status 2 when the account logs in on another device than last time. */
    private static Answer abnormal(Request request) {
        Accounts.Account account = Accounts.byUuid(request.param("uuid"));
        if (account == null) {
            return Accounts.answer(201, "账号不存在", null);
        }
        String device = request.param("device_id");
        boolean moved = account.lastDevice != null && !account.lastDevice.equals(device);
        account.lastDevice = device;
        return moved ? Accounts.answer(2, "您的账号在新设备上登录，如非本人操作请及时修改密码", null)
                : Accounts.answer(0, "", null);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
