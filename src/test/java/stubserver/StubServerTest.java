package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

/** Each route through plain HttpsURLConnection to its real host name: hosts file and trust work. */
public class StubServerTest {

    @BeforeClass
    public static void start() {
        StubServer.start();
        StubServer.start();
    }

    @Test
    public void configIsBuiltForTheSignedAppId() throws Exception {
        String form = "version=v4&os_type=Android&app_id=1001&ts=5";
        String sign = Games.md5("app_id=1001&os_type=Android&ts=5&version=v4" + "example-app-key");
        Map<?, ?> answer = json(call("POST", "https://sdk.gameplatform.example/V4s/config", form + "&sign=" + sign, 200));
        assertEquals(0.0, answer.get("status"));
        Map<?, ?> first = (Map<?, ?>) ((java.util.List<?>) answer.get("data")).get(0);
        assertEquals("https://sdk.gameplatform.example/page/privacy?app_id=1001", first.get("value"));
        assertEquals(1.0, json(call("POST", "https://sdk.gameplatform.example/V4s/config", form + "&sign=" + sign + "0", 200)).get("status"));
        assertEquals("unknown app_id 7", json(call("POST", "https://sdk.gameplatform.example/V4s/config", "app_id=7", 200)).get("desc"));
    }

    @Test
    public void oaidCertificateIsIssuedOnceForASignedRequest() throws Exception {
        String form = "game_id=1001&package_name=com.example.game&config_id=3001&current_time=9";
        String sign = Games.md5("config_id=3001&current_time=9&game_id=1001&package_name=com.example.game" + "example-solution-key");
        Map<?, ?> data = (Map<?, ?>) json(call("POST", "https://supersdk.example/Api/Api/GetOaid", form + "&sign=" + sign, 200)).get("data");
        String expiry = (String) data.get("expire_time");
        assertTrue(Long.parseLong(expiry) > System.currentTimeMillis());
        assertTrue(call("GET", (String) data.get("oaid"), null, 200).startsWith("-----BEGIN CERTIFICATE-----"));
        Map<?, ?> again = json(call("POST", "https://supersdk.example/Api/Api/GetOaid", form + "&sign=" + sign, 200));
        assertEquals(expiry, ((Map<?, ?>) again.get("data")).get("expire_time"));
        Map<?, ?> badSign = json(call("POST", "https://supersdk.example/Api/Api/GetOaid", form + "&sign=" + sign.replace('a', 'b'), 200));
        assertEquals("0", badSign.get("status"));
        assertEquals("sign error", badSign.get("msg"));
    }

    @Test
    public void uploadEventAnswersFromTheDecodedData() throws Exception {
        String data = Base64.getEncoder().encodeToString("{\"game_id\":\"1001\"}".getBytes(StandardCharsets.UTF_8));
        Map<?, ?> answer = json(call("POST", "https://deeplink.example/upload_event", "data=" + URLEncoder.encode(data, "UTF-8"), 200));
        assertEquals("1001", ((Map<?, ?>) ((Map<?, ?>) answer.get("data")).get("event")).get("game_id"));
        assertEquals(1.0, json(call("POST", "https://deeplink.example/upload_event", "data=notjson", 200)).get("status"));
        call("GET", "https://deeplink.example/upload_event", null, 404);
    }

    private static Map<?, ?> json(String text) {
        return (Map<?, ?>) Json.parse(text);
    }

    private static String call(String method, String url, String form, int code) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(code, connection.getResponseCode());
        try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
