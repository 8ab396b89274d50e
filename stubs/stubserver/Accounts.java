// Stand-in for the SDK's HTTP back ends: the player accounts the stand-in server keeps in memory
// (registered, guest and third-party), their sessions, bound phones, real-name records and deletion
// state.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    static final class Account {
        final String uuid;
        String username;
        String password;
        final int type;
        boolean guest;
        /** The bound phone; null when none. */
        String mobile;
        /** The name a third-party platform knows the player by; null for the others. */
        String nickname;
        String realName;
        String idCard;
        int idType;
        String restoreToken;
        long deleteEnd;
        String lastDevice;
        int failures;
        /** When each of its sessions was issued. */
        final List<Long> logins = new ArrayList<>();

        Account(String username, String password, int type, boolean guest) {
            this.uuid = String.valueOf(100000 + BY_UUID.size());
            this.username = username;
            this.password = password;
            this.type = type;
            this.guest = guest;
        }
    }

    static final class Session {
        final String sessionId = UUID.randomUUID().toString();
        final String sessionKey = UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String loginTs = String.valueOf(System.currentTimeMillis() / 1000);
        final Account account;
        int sequence;

        Session(Account account) {
            this.account = account;
        }
    }

    /** Sessions of one account within QUEUE_WINDOW_MS after which its next login waits in the queue (HTTP 429). */
    private static final int QUEUE_AFTER = 10;
    private static final long QUEUE_WINDOW_MS = 10000;

    private static final Map<String, Account> BY_UUID = new HashMap<>();
    private static final Map<String, Account> BY_NAME = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();

    private Accounts() {
    }

    static synchronized Account create(String username, String password, int type, boolean guest) {
        Account account = new Account(username, password, type, guest);
        BY_UUID.put(account.uuid, account);
        BY_NAME.put(username, account);
        return account;
    }

    static synchronized Account byName(String username) {
        return username == null ? null : BY_NAME.get(username);
    }

    static synchronized Account byUuid(String uuid) {
        return uuid == null ? null : BY_UUID.get(uuid);
    }

    /** The account with this user name, uuid or bound phone; null when there is none. */
    static synchronized Account find(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        Account account = BY_NAME.containsKey(name) ? BY_NAME.get(name) : BY_UUID.get(name);
        for (Account a : BY_UUID.values()) {
            if (account == null && name.equals(a.mobile)) {
                account = a;
            }
        }
        return account;
    }

    static synchronized void rename(Account account, String username) {
        BY_NAME.remove(account.username);
        account.username = username;
        BY_NAME.put(username, account);
    }

    static synchronized Account byRestoreToken(String token) {
        for (Account account : BY_UUID.values()) {
            if (token != null && token.equals(account.restoreToken)) {
                return account;
            }
        }
        return null;
    }

    /** A new session for the account; the account's earlier sessions end (one login at a time). */
    static synchronized Session login(Account account) {
        List<String> ended = new ArrayList<>();
        for (Session s : SESSIONS.values()) {
            if (s.account == account) {
                ended.add(s.sessionId);
            }
        }
        SESSIONS.keySet().removeAll(ended);
        account.failures = 0;
        account.logins.add(System.currentTimeMillis());
        Session session = new Session(account);
        SESSIONS.put(session.sessionId, session);
        return session;
    }

    static synchronized Session session(String sessionId) {
        return sessionId == null ? null : SESSIONS.get(sessionId);
    }

    /** The session of the request's uuid and sessionId, or null. */
    static Session of(Route.Request request) {
        Session session = session(request.param("sessionId"));
        return session != null && session.account.uuid.equals(request.param("uuid")) ? session : null;
    }

    static Map<String, Object> sessionJson(Session s) {
        return Json.object("uuid", s.account.uuid, "username", s.account.username, "nickname", s.account.nickname != null ? s.account.nickname : s.account.username,
                "type", s.account.type, "sessionId", s.sessionId, "sessionKey", s.sessionKey,
                "loginTs", s.loginTs, "token", s.token, "sequence", s.sequence);
    }

    /**
     * The answer to a login of this account to the request's game: 299 while it is being deleted, 429 to a burst of
     * logins, else a new session: with status 109 while a game in closed test waits for the account's activation
     * code, and a reminder to upgrade (the session's action) for a guest from its third session on.
     */
    static Route.Answer loginAnswer(Route.Request request, Account account) {
        if (account.restoreToken != null) {
            long days = Math.max(1, (account.deleteEnd - System.currentTimeMillis() + 86400000L - 1) / 86400000L);
            return answer(299, "账号删除中", Json.object("uuid", account.uuid, "restore_token", account.restoreToken,
                    "end_time", String.valueOf(days)));
        }
        if (recentLogins(account) >= QUEUE_AFTER) {
            return new Route.Answer(429, "application/json; charset=utf-8",
                    Json.write(Json.object("status", 429, "desc", "登录人数过多，请排队等候")));
        }
        Map<String, Object> session = sessionJson(login(account));
        if (account.guest && account.logins.size() >= 3) {
            session.put("extend_param", Json.object("actionContent", "当前账号为游客模式，升级为手机账号更安全哦."));
        }
        boolean activated = ActivationRoute.activated(request.param("app_id"), account);
        return answer(activated ? 0 : 109, activated ? "" : "账号未激活，请输入激活码", session);
    }

    private static synchronized int recentLogins(Account account) {
        int recent = 0;
        for (long at : account.logins) {
            recent += System.currentTimeMillis() - at < QUEUE_WINDOW_MS ? 1 : 0;
        }
        return recent;
    }

    static Route.Answer answer(int status, String desc, Object data) {
        Map<String, Object> body = Json.object("status", status, "desc", desc);
        if (data != null) {
            body.put("data", data);
        }
        return Route.Answer.json(Json.write(body));
    }

    /** True when the request carries a valid app_id and its sign. */
    static boolean appSigned(Route.Request request) {
        String key = Games.APP_KEYS.get(request.param("app_id"));
        return key != null && Games.signed(request.form, key);
    }
}
