// Stand-in for the SDK's HTTP back ends: an HTTPS server on 127.0.0.1:443 for the placeholder hosts
// the code calls (listed in stubs/hosts, given to the JVM as -Djdk.net.hosts.file), with a
// certificate it makes for them and a trust store the JVM's TLS clients built afterwards trust.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

public final class StubServer {

    public static final int PORT = 443;
    /** The pause before each part of a streamed answer. */
    private static final int STREAM_PAUSE_MS = 30;

    /** JVM-wide marker: Robolectric may load this class in more than one class loader. */
    private static final String STARTED = "stubserver.started";

    /** "METHOD host/path" -> route. */
    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("POST sdk.gameplatform.example/V4s/config", new ConfigRoute());
        ROUTES.put("POST supersdk.example/Api/Api/GetOaid", new OaidRoute());
        ROUTES.put("GET supersdk.example/Api/Api/OaidCert", new OaidCertRoute());
        ROUTES.put("POST deeplink.example/upload_event", new UploadEventRoute());
        ROUTES.put("POST analysis.example/v1/event", new AnalysisEventRoute());
        ROUTES.put("GET assistant-api.example/v2/init", new AssistantInitRoute());
        ROUTES.put("GET qa-assistant-api.example/v2/init", new AssistantInitRoute());
        ROUTES.put("POST assistant-api.example/beta/send", new AssistantSendRoute());
        ROUTES.put("POST assistant-api.example/beta/setting", new AssistantSettingRoute());
        ROUTES.put("GET assistant-api.example/icon", new AssistantIconRoute());
        ROUTES.put("POST api.gamesdk.example/V4s/register", new LoginRoute());
        ROUTES.put("POST api.gamesdk.example/V4s/tLogin", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/tLogin", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/login", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/verify", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/otherRegister", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/accountDelete", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/accountRestore", new LoginRoute());
        ROUTES.put("POST home.gameplatform.example/api/abnormal-login", new LoginRoute());
        ROUTES.put("POST sdk.gameplatform.example/qr/create", new QrRoute());
        ROUTES.put("POST sdk.gameplatform.example/qr/auth", new QrRoute());
        ROUTES.put("POST sdk.gameplatform.example/qr/data", new QrRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/chkRealName", new RealNameRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/chkAdUser", new RealNameRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/setRealName", new RealNameRoute());
        ROUTES.put("POST fcm.gameplatform.example/fcm/v2/get/info", new RealNameRoute());
        ROUTES.put("POST fcm.gameplatform.example/payment/get/info", new RealNameRoute());
        ROUTES.put("POST sdk.example/V4s/checkAccount", new AccountRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/checkAccount", new AccountRoute());
        ROUTES.put("POST sdk.example/V4s/getUserTypeByMobile", new AccountRoute());
        ROUTES.put("POST sdk.example/V4s/getMobileUser", new AccountRoute());
        ROUTES.put("POST sdk.example/V4s/register", new AccountChangeRoute());
        ROUTES.put("POST sdk.example/V4s/bindMobile", new AccountChangeRoute());
        ROUTES.put("POST sdk.example/V4s/changeMobile", new AccountChangeRoute());
        ROUTES.put("POST sdk.example/V4s/changeAccount", new AccountChangeRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/setNewPassword", new AccountChangeRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/sendCode", new SmsRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/checkCode", new SmsRoute());
        ROUTES.put("GET sdk.gameplatform.example/V4s/showCaptcha", new SmsRoute());
        ROUTES.put("GET sdk.gameplatform.example/V4s/refreshCaptcha", new SmsRoute());
        ROUTES.put("GET sdk.gameplatform.example/stub/sms", new SmsRoute());
        ROUTES.put("GET sdk.gameplatform.example/stub/captcha", new SmsRoute());
        ROUTES.put("POST sdk.gameplatform.example/api/article/list", new NoticeRoute());
        ROUTES.put("POST sdk.gameplatform.example/V4s/message", new NoticeRoute());
        ROUTES.put("GET sdk.gameplatform.example/pay/charge", new PayRoute());
        ROUTES.put("GET sdk.example/pay/weixin/checkOrder", new PayRoute());
        ROUTES.put("POST sdk.gameplatform.example/qr/CheckPay", new PayRoute());
        ROUTES.put("POST giftcode.gameplatform.example/api/activation/use", new ActivationRoute());
        ROUTES.put("POST face.gameplatform.example/sdk/face_validate", new FaceRoute());
        ROUTES.put("POST face.gameplatform.example/sdk/face_report", new FaceRoute());
    }

    private StubServer() {
    }

    /** Starts the server once per JVM; later calls, from any class loader, return at once. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                        .commonName("Stand-in back ends CA").build();
                HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(ca).commonName("127.0.0.1");
                for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts")))) {
                    String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                    for (int i = 1; i < words.length; i++) {
                        site.addSubjectAlternativeName(words[i]);
                    }
                }
                trust(ca);
                SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
                tls.init(new KeyManager[]{new HandshakeCertificates.Builder().heldCertificate(site.build(),
                        ca.certificate()).build().keyManager()}, null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.createContext("/", StubServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(task -> {
                    Thread thread = new Thread(task, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                System.setProperty(STARTED, "https://127.0.0.1:" + PORT);
            } catch (BindException e) {
                throw new IllegalStateException("127.0.0.1:" + PORT + " is taken (another test JVM with the stand-in server? run tests one at a time: flock /tmp/stubserver.lock mvn test)", e);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /** Writes the CA to a trust store file and points the JVM's trust-store properties at it. */
    private static void trust(HeldCertificate ca) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        store.load(null, null);
        store.setCertificateEntry("stand-in-ca", ca.certificate());
        File file = File.createTempFile("stubserver", ".jks");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Route.Answer answer;
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String body = read(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Route.Request request = new Route.Request(exchange.getRequestMethod(), host,
                    exchange.getRequestURI().getPath(), fields(exchange.getRequestURI().getRawQuery()),
                    type.contains("form-urlencoded") ? fields(body) : new LinkedHashMap<>(), body);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey(), header.getValue().get(0));
            }
            Route route = ROUTES.get(request.method + " " + host + request.path);
            answer = route == null ? Route.Answer.notFound(request) : route.answer(request);
        } catch (Exception e) {
            answer = new Route.Answer(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.parts != null ? 0 : answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
            for (String part : answer.parts == null ? new ArrayList<String>() : answer.parts) {
                try {
                    Thread.sleep(STREAM_PAUSE_MS);
                } catch (InterruptedException e) {
                    break;
                }
                out.write(part.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /** Name/value pairs of a query string or form body, URL-decoded. */
    private static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
