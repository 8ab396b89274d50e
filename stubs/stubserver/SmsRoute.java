// Stand-in for the SDK's HTTP back ends: the code services of sdk.gameplatform.example. POST
// /V4s/sendCode and /V4s/checkCode (SMS codes), GET /V4s/showCaptcha and /V4s/refreshCaptcha (the
// picture of a new code for a captcha key, a plain placeholder picture). What the player reads off
// the phone or the picture is GET /stub/sms?mobile= and /stub/captcha?captcha_key=.
package stubserver;

import java.util.Base64;

final class SmsRoute implements Route {

    /** A 1x1 grey PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    @Override
    public Answer answer(Request request) {
        switch (request.path) {
            case "/stub/sms":
                return text(request, Sms.lastCode(request.param("mobile")));
            case "/stub/captcha":
                return text(request, Sms.pictureCode(key(request)));
            case "/V4s/showCaptcha":
            case "/V4s/refreshCaptcha":
                Sms.picture(key(request));
                return new Answer(200, "image/png", PICTURE);
            default:
                break;
        }
        if (!Accounts.appSigned(request)) {
            return Accounts.answer(1, "签名错误", null);
        }
        if ("/V4s/sendCode".equals(request.path)) {
            String mobile = request.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Accounts.answer(2, "手机号格式不正确", null);
            }
            return Sms.send(mobile) == null ? Accounts.answer(14, "超过短信最大发送次数10次", null)
                    : Accounts.answer(0, "", null);
        }
        // A code sent through the account check is checked against the phone of its session.
        String sessionId = request.param("session_id");
        String mobile = sessionId == null ? request.param("mobile") : Sms.sessionPhone(sessionId);
        if (!Sms.use(mobile, request.param("code"))) {
            return Accounts.answer(13, "短信验证码错误", null);
        }
        return Accounts.answer(0, "", Json.object("mobile_code_key", Sms.keyFor(mobile)));
    }

    /** The key a picture was asked for; none sent is the empty key. */
    static String key(Request request) {
        String key = request.param("captcha_key");
        return key == null ? "" : key;
    }

    private static Answer text(Request request, String code) {
        return code == null ? Answer.notFound(request) : Answer.text(code);
    }
}
