// Stand-in for the SDK's HTTP back ends: GET https://supersdk.example/Api/Api/OaidCert, the OAID
// certificate (PEM text) that GetOaid issued for a config_id and package_name.
package stubserver;

final class OaidCertRoute implements Route {

    @Override
    public Answer answer(Request request) {
        OaidRoute.Cert cert = OaidRoute.CERTS.get(request.param("config_id") + "/" + request.param("package_name"));
        return cert == null ? Answer.notFound(request) : Answer.text(cert.pem);
    }
}
