/*
 * Sends form and query requests through the SDK's HTTP helpers (DeepLinkHttp, ConfigRequester,
 * YADHttp) to the StubServer and checks how each answer reaches its RequestCallBack. A Result
 * records one value or one error, and its await keeps idling the main looper until a callback has
 * landed there, because answers are delivered on that looper. Each test first posts the signed
 * form in issueCertificate, then reads the certificate back by package_name, once with sendSync
 * and once through a callback.
 */
package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.adsdk.oaid.YADHttp;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.prinodor.deeplink.common.DeepLinkHttp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigRequesterTest {

    /**
     * The space and the ampersand have to be encoded in the form body and the query, while
     * issueCertificate signs the raw value.
     */
    private static final String PACKAGE = "com.example.a b&c";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Records the one result, checking it came on the main thread. */
    static class Result<T> extends RequestCallBack<T> {
        T value;
        HttpException error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            error = e;
            // A failure also needs msg to equal the exception's own message, so both arguments
            // must carry the same text.
            done = Looper.myLooper() == Looper.getMainLooper() && msg.equals(e.getMessage());
        }

        /**
         * Up to 1000 rounds of a 10 ms sleep and a main-looper idle, about ten seconds, before
         * assertTrue fails.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(done);
            return this;
        }
    }

    @Test
    public void formPostAndGetQueryComeBackParsed() throws Exception {
        RequestParams event = new RequestParams();
        event.addBodyParameter("data", "eyJnYW1lX2lkIjoiMTAwMSIsIm4iOiI/Pz4+In0=");
        // The empty anonymous subclass records BaseResponse as the type argument of its generic
        // superclass, the only place it survives erasure at runtime.
        Result<BaseResponse> report = new Result<BaseResponse>() {};
        new DeepLinkHttp().send(HttpRequest.HttpMethod.POST, "https://deeplink.example/upload_event", event, report);
        assertEquals(0, report.await().value.getStatus());
        assertEquals("success", report.value.getDesc());

        // sendSync returns the body directly, here the PEM text found at the location
        // issueCertificate returned.
        assertTrue(new ConfigRequester().sendSync(HttpRequest.HttpMethod.GET, issueCertificate(), null, String.class)
                .startsWith("-----BEGIN CERTIFICATE-----"));
        Result<String> cert = new Result<String>() {};
        new ConfigRequester().send(HttpRequest.HttpMethod.GET, "https://supersdk.example/Api/Api/OaidCert?config_id=3001",
                certQuery(PACKAGE), cert);
        assertTrue(cert.await().value.startsWith("-----BEGIN CERTIFICATE-----"));
    }

    @Test
    public void non200AndUnparsableBodiesGoToOnFailure() throws Exception {
        issueCertificate();
        Result<String> missing = new Result<String>() {};
        new ConfigRequester().send(HttpRequest.HttpMethod.GET, "https://supersdk.example/Api/Api/OaidCert?config_id=3001",
                certQuery("com.example.none"), missing);
        // An unknown package gets a 404, which arrives as the exception code while value stays
        // null.
        assertEquals(404, missing.await().error.getExceptionCode());
        assertNull(missing.value);

        Result<BaseResponse> pem = new Result<BaseResponse>() {};
        // request wants a BaseResponse but the body is PEM text, so parsing fails and onFailure
        // gets code 200: a good status does not rescue an unparsable body.
        new ConfigRequester().request(HttpRequest.HttpMethod.GET, "https://supersdk.example/Api/Api/OaidCert?config_id=3001",
                certQuery(PACKAGE), pem);
        assertEquals(200, pem.await().error.getExceptionCode());
        assertNull(pem.value);
    }

    /** A signed form POST through YADHttp; the answer's certificate location. */
    private static String issueCertificate() throws Exception {
        RequestParams form = new RequestParams();
        form.addBodyParameter("config_id", "3001");
        form.addBodyParameter("package_name", PACKAGE);
        form.addBodyParameter("current_time", "9");
        // The sign is the MD5 of the fields sorted by name, joined as name=value with &, with the
        // key appended; here config_id, current_time, package_name.
        form.addBodyParameter("sign", CryptUtils.getMD5("config_id=3001&current_time=9&package_name=" + PACKAGE + "example-solution-key"));
        Result<String> answer = new Result<String>() {};
        new YADHttp().send(HttpRequest.HttpMethod.POST, "https://supersdk.example/Api/Api/GetOaid", form, answer);
        // The answer's data.oaid holds the certificate location that the first test hands to
        // sendSync.
        return JsonUtils.parseObject(answer.await().value).getJSONObject("data").getString("oaid");
    }

    private static RequestParams certQuery(String packageName) {
        RequestParams query = new RequestParams();
        query.addBodyParameter("package_name", packageName);
        return query;
    }
}
