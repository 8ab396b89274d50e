// Stand-in for the SDK's HTTP back ends: the account changes, made on the accounts the stand-in
// server keeps. sdk.example POST /V4s/register (an account, or a phone proved by its code's key),
// /V4s/bindMobile, /V4s/changeMobile, /V4s/changeAccount (a guest becomes a phone or named account),
// and sdk.gameplatform.example /V4s/setNewPassword.
package stubserver;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class AccountChangeRoute implements Route {

    /** Devices that registered an account; their next registration needs a picture code. */
    private static final Set<String> DEVICES = new HashSet<>();

    @Override
    public Answer answer(Request request) {
        String username = request.param("username");
        String mobile = request.param("mobile");
        String key = request.param("mobile_code_key");
        boolean sessionSigned = "/V4s/bindMobile".equals(request.path) || "/V4s/changeAccount".equals(request.path);
        if (!sessionSigned && !Accounts.appSigned(request)) {
            return Accounts.answer(1, "签名错误", null);
        }
        if ("/V4s/register".equals(request.path)) {
            return register(request, username, key);
        }
        if ("/V4s/setNewPassword".equals(request.path)) {
            Accounts.Account account = Accounts.find(username);
            if (account == null || !Sms.useKey(key, account.mobile)) {
                return Accounts.answer(6, "验证码已失效，请重新获取", null);
            }
            account.password = request.param("password");
            return Accounts.answer(0, "", null);
        }
        Accounts.Session session = Accounts.of(request);
        if (session == null) {
            return Accounts.answer(18, "登录状态过期", null);
        }
        Accounts.Account account = session.account;
        if ("/V4s/changeMobile".equals(request.path)) {
            // The old phone's key together with the new phone's code.
            if (!Sms.useKey(key, account.mobile) || !Sms.use(mobile, request.param("code"))) {
                return Accounts.answer(13, "短信验证码错误", null);
            }
            if (Accounts.find(mobile) != null) {
                return Accounts.answer(101, "手机号已被绑定", null);
            }
            account.mobile = mobile;
            session.sequence++;
            return Accounts.answer(0, "", null);
        }
        // bindMobile and changeAccount are signed with the session key and move its sequence on.
        int sequence = LoginRoute.parseInt(request.param("sequence"));
        if (!Games.signed(request.form, session.sessionKey) || sequence <= session.sequence) {
            return Accounts.answer(1, "签名错误", null);
        }
        boolean phone = "/V4s/bindMobile".equals(request.path) || "10".equals(request.param("type"));
        String name = "/V4s/bindMobile".equals(request.path) ? mobile : username;
        if (name == null || name.isEmpty() || Accounts.find(name) != null) {
            return Accounts.answer(101, phone ? "手机号已被注册" : "账号已存在", null);
        }
        if (phone && !Sms.useKey(key, name)) {
            return Accounts.answer(6, "验证码已失效，请重新获取", null);
        }
        if (phone) {
            account.mobile = name;
        } else {
            account.password = request.param("password");
        }
        if ("/V4s/changeAccount".equals(request.path)) {
            Accounts.rename(account, name);
            account.guest = false;
        }
        session.sequence = sequence;
        return Accounts.answer(0, "", null);
    }

    private static Answer register(Request request, String username, String key) {
        if (username == null || username.isEmpty()) {
            return Accounts.answer(2, "账号不能为空", null);
        }
        if (Accounts.find(username) != null) {
            return Accounts.answer(101, "账号已存在", null);
        }
        if ("10".equals(request.param("type"))) {
            if (!Sms.useKey(key, username)) {
                return Accounts.answer(6, "验证码已失效，请重新获取", null);
            }
            // A phone account gets a password made for it, handed back to log in with.
            String password = UUID.randomUUID().toString().substring(0, 8);
            Accounts.create(username, Games.md5(password), 10, false).mobile = username;
            return Accounts.answer(0, "", Json.object("username", username, "password", password));
        }
        String device = request.param("device_id");
        if (DEVICES.contains(device) && !Sms.usePicture(SmsRoute.key(request), request.param("captcha"))) {
            return Accounts.answer(17, "请输入图片验证码", null);
        }
        DEVICES.add(device);
        Accounts.create(username, request.param("password"), 2, false);
        return Accounts.answer(0, "", null);
    }
}
