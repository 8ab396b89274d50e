// Stand-in for the SDK's HTTP back ends: POST https://supersdk.example/Api/Api/GetOaid, which gives
// the ad module the location and expiry of the OAID certificate for its package (form game_id,
// package_name, config_id, current_time, sign).
package stubserver;

import okhttp3.tls.HeldCertificate;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class OaidRoute implements Route {

    /**
     * A certificate lives 25 days from its issue and is issued anew only once expired, so a client
     * asking again within 30 days of the expiry gets the same one.
     */
    static final long LIFETIME = TimeUnit.DAYS.toMillis(25);

    /** config_id + "/" + package_name -> the certificate issued for it. */
    static final Map<String, Cert> CERTS = new ConcurrentHashMap<>();

    static final class Cert {
        final String pem;
        final long expires;

        Cert(String pem, long expires) {
            this.pem = pem;
            this.expires = expires;
        }
    }

    @Override
    public Answer answer(Request request) throws Exception {
        String configId = request.param("config_id");
        String pkg = request.param("package_name");
        String key = Games.SOLUTION_KEYS.get(configId);
        if (key == null) {
            return status("unknown config_id " + configId);
        }
        if (!Games.signed(request.form, key)) {
            return status("sign error");
        }
        if (pkg == null || pkg.isEmpty()) {
            return status("package_name missing");
        }
        final long now = System.currentTimeMillis();
        Cert cert = CERTS.compute(configId + "/" + pkg, (k, old) -> old != null && old.expires > now ? old
                : new Cert(new HeldCertificate.Builder().commonName(pkg).validityInterval(now, now + LIFETIME)
                .build().certificatePem(), now + LIFETIME));
        String location = "https://supersdk.example/Api/Api/OaidCert?config_id=" + URLEncoder.encode(configId, "UTF-8")
                + "&package_name=" + URLEncoder.encode(pkg, "UTF-8");
        return Answer.json(Json.write(Json.object("status", "1", "msg", "success",
                "data", Json.object("oaid", location, "expire_time", String.valueOf(cert.expires)))));
    }

    private static Answer status(String msg) {
        return Answer.json(Json.write(Json.object("status", "0", "msg", msg)));
    }
}
