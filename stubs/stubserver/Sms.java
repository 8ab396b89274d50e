// Stand-in for the SDK's HTTP back ends: the codes the stand-in server keeps. The SMS codes it has
// sent (each phone's inbox), the keys it gave for the codes it verified, the SMS sessions of codes
// sent through the account check, and the picture codes shown for a captcha key.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class Sms {

    /** Codes one phone may be sent; more are refused. */
    static final int MAX_CODES = 10;

    /** phone -> codes sent to it, newest last; a used code is blanked. */
    private static final Map<String, List<String>> INBOX = new HashMap<>();
    /** mobile_code_key -> the phone whose code it stands for. */
    private static final Map<String, String> KEYS = new HashMap<>();
    /** session_id of a code sent through the account check -> the phone it went to. */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    /** captcha_key -> the code its picture shows. */
    private static final Map<String, String> PICTURES = new HashMap<>();
    private static final Random RANDOM = new Random();

    private Sms() {
    }

    /** Sends the phone a new six-digit code; null once it has had MAX_CODES. */
    static synchronized String send(String mobile) {
        List<String> codes = INBOX.get(mobile);
        if (codes == null) {
            codes = new ArrayList<>();
            INBOX.put(mobile, codes);
        }
        if (codes.size() >= MAX_CODES) {
            return null;
        }
        codes.add(newCode());
        return codes.get(codes.size() - 1);
    }

    /** The phone's last code while it is unused; null before it comes. */
    static synchronized String lastCode(String mobile) {
        List<String> codes = INBOX.get(mobile);
        return codes == null || codes.isEmpty() || codes.get(codes.size() - 1).isEmpty() ? null
                : codes.get(codes.size() - 1);
    }

    /** True when the code is the last one the phone was sent; a code is good once. */
    static synchronized boolean use(String mobile, String code) {
        List<String> codes = INBOX.get(mobile);
        if (code == null || code.isEmpty() || codes == null || !code.equals(codes.get(codes.size() - 1))) {
            return false;
        }
        codes.set(codes.size() - 1, "");
        return true;
    }

    static synchronized String keyFor(String mobile) {
        String key = UUID.randomUUID().toString().replace("-", "");
        KEYS.put(key, mobile);
        return key;
    }

    /** True when the key was given for a code of this phone; a key is good once. */
    static synchronized boolean useKey(String key, String mobile) {
        if (key == null || mobile == null || !mobile.equals(KEYS.get(key))) {
            return false;
        }
        KEYS.remove(key);
        return true;
    }

    static synchronized String session(String mobile) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sessionId, mobile);
        return sessionId;
    }

    static synchronized String sessionPhone(String sessionId) {
        return SESSIONS.get(sessionId);
    }

    /** A new code for the captcha key's picture. */
    static synchronized String picture(String captchaKey) {
        PICTURES.put(captchaKey, newCode().substring(2));
        return PICTURES.get(captchaKey);
    }

    static synchronized String pictureCode(String captchaKey) {
        return PICTURES.get(captchaKey);
    }

    /** True when the code is the one the key's picture shows; a picture is good once. */
    static synchronized boolean usePicture(String captchaKey, String code) {
        if (code == null || !code.equalsIgnoreCase(PICTURES.get(captchaKey))) {
            return false;
        }
        PICTURES.remove(captchaKey);
        return true;
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }
}
