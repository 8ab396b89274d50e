// Stand-in for the SDK's HTTP back ends: the games the stand-in server knows, with the keys their
// requests are signed with.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Games {

    /** app_id -> app key (the platform SDK signs with GameConfig's appKey). */
    static final Map<String, String> APP_KEYS = new HashMap<>();
    /** config_id -> solution_key (the ad module signs with the module configuration's solution_key). */
    static final Map<String, String> SOLUTION_KEYS = new HashMap<>();
    /** Games whose payments wait for the real-name and anti-addiction checks (their config's "authenticate" is on). */
    static final List<String> PAY_CHECKED = Collections.singletonList("1002");

    static {
        APP_KEYS.put("1001", "example-app-key");
        APP_KEYS.put("1002", "example-app-key-1002");
        APP_KEYS.put("1003", "example-app-key-1003");
        SOLUTION_KEYS.put("3001", "example-solution-key");
    }

    private Games() {
    }

    /**
     * The sign the SDK sends: every field but sign as "&name=value", sorted, joined, the leading
     * '&' dropped, the key appended, MD5 in hex. True when the sent sign matches (any letter case).
     */
    static boolean signed(Map<String, String> fields, String key) {
        List<String> entries = new ArrayList<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!e.getKey().isEmpty() && !"sign".equals(e.getKey())) {
                entries.add("&" + e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(entries);
        String joined = String.join("", entries);
        return !entries.isEmpty() && md5(joined.substring(1) + key).equalsIgnoreCase(fields.get("sign"));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
