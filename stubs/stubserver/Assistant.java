// Stand-in for the SDK's HTTP back ends: the AI assistant service's state. Its models, the session
// token it issues to each account at init (a new init ends the account's earlier token), and the
// model each account chose.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Assistant {

    /** Where the chat and setting routes and the model icons are. */
    static final String API_URL = "https://assistant-api.example/";
    /** Words the service refuses in a question (HTTP 513) and in its own reply (status 1 mid-stream). */
    static final String INPUT_BLOCKED = "违禁";
    static final String OUTPUT_BLOCKED = "敏感";

    /** model type -> name, voice, colour of its icon. */
    static final Map<String, String[]> MODELS = new LinkedHashMap<>();

    private static final Map<String, String> ACCOUNT_OF_TOKEN = new HashMap<>();
    private static final Map<String, String> TOKEN_OF_ACCOUNT = new HashMap<>();
    private static final Map<String, String> MODEL_OF_ACCOUNT = new HashMap<>();
    private static int issued;

    static {
        MODELS.put("xiaoyou", new String[]{"小游酱", "voice_girl", "f5a623"});
        MODELS.put("dashu", new String[]{"大叔", "voice_uncle", "4a90e2"});
        MODELS.put("mengmeng", new String[]{"萌萌", "voice_child", "50c878"});
    }

    private Assistant() {
    }

    static String prefix(String gameId) {
        return "g" + gameId + "_";
    }

    /** A new token for the account (with its prefix); the account's earlier token stops working. */
    static synchronized String issue(String account) {
        String old = TOKEN_OF_ACCOUNT.remove(account);
        if (old != null) {
            ACCOUNT_OF_TOKEN.remove(old);
        }
        String token = "tk" + Games.md5(account + "#" + (++issued)).substring(0, 24);
        ACCOUNT_OF_TOKEN.put(token, account);
        TOKEN_OF_ACCOUNT.put(account, token);
        return token;
    }

    /** The account a live token was issued to, else null. */
    static synchronized String accountOf(String token) {
        return token == null ? null : ACCOUNT_OF_TOKEN.get(token);
    }

    static synchronized String modelOf(String account) {
        String model = MODEL_OF_ACCOUNT.get(account);
        return model == null ? MODELS.keySet().iterator().next() : model;
    }

    static synchronized void choose(String account, String model) {
        MODEL_OF_ACCOUNT.put(account, model);
    }

    /** The account of the request's token when the body's account is that account, else null. */
    static String caller(Route.Request request, Map<?, ?> body) {
        String account = accountOf(request.headers.get("Authorization"));
        return account != null && account.equals(body.get("account")) ? account : null;
    }

    static Route.Answer forbidden() {
        return new Route.Answer(403, "text/plain; charset=utf-8", "token expired");
    }

    /** An 8x8 PNG of one colour (rrggbb), darker when asleep. */
    static byte[] icon(String rgb, boolean asleep) throws Exception {
        int colour = Integer.parseInt(rgb, 16);
        int shift = asleep ? 1 : 0;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            pixels.write(0);
            for (int x = 0; x < 8; x++) {
                pixels.write(((colour >> 16) & 0xff) >> shift);
                pixels.write(((colour >> 8) & 0xff) >> shift);
                pixels.write((colour & 0xff) >> shift);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(compressed)) {
            out.write(pixels.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
