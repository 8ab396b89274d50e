// Stand-in for the SDK's HTTP back ends: what the account service tells of an account or phone, from
// the accounts the stand-in server keeps. POST /V4s/checkAccount on sdk.example, and on
// sdk.gameplatform.example, where send_sms=1 also sends the bound phone a code; sdk.example
// /V4s/getUserTypeByMobile and /V4s/getMobileUser.
package stubserver;

import java.util.Map;

final class AccountRoute implements Route {

    @Override
    public Answer answer(Request request) {
        if (!Accounts.appSigned(request)) {
            return Accounts.answer(1, "签名错误", null);
        }
        if ("/V4s/getUserTypeByMobile".equals(request.path)) {
            // 0: no account has this number yet.
            Accounts.Account account = Accounts.find(request.param("mobile"));
            return Accounts.answer(0, "", Json.object("type", account == null ? 0 : account.type));
        }
        boolean byMobile = "/V4s/getMobileUser".equals(request.path);
        Accounts.Account account = Accounts.find(request.param(byMobile ? "mobile" : "username"));
        Map<String, Object> status = Json.object("exist", account != null,
                "bind", account != null && account.mobile != null, "mobile", account == null ? null : account.mobile);
        if ("1".equals(request.param("send_sms"))) {
            if (account == null) {
                return Accounts.answer(201, "账号不存在", null);
            }
            if (account.mobile == null) {
                return Accounts.answer(2, "账号未绑定手机号", null);
            }
            // Past the phone's limit the answer carries no session id.
            if (Sms.send(account.mobile) != null) {
                status.put("session_id", Sms.session(account.mobile));
            }
        }
        return Accounts.answer(0, "", status);
    }
}
