/*
 * Runs SdkManager.pay as a logged-in guest and follows the charge page it opens in a WebModel
 * screen. chargePage reads the page URL from the Intent and fetches its HTML over
 * HttpURLConnection, so tests can pull pay links and the order number out with regexes. They then
 * hand a link to the page's WebViewClient as a tap would. Outcomes reach the test through
 * PayCallback into results and through the report hook, and the paid Alipay case runs PaidAlipay
 * as a Robolectric shadow of PayTask. The WeChat test reads PayHelper's static order id and
 * handler directly.
 */
package com.elvano.sdk.platform.module.pay;

import static com.elvano.sdk.platform.SdkJobs.await;
import static com.elvano.sdk.platform.SdkJobs.find;
import static com.elvano.sdk.platform.SdkJobs.nextScreen;
import static com.elvano.sdk.platform.SdkJobs.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkJobs;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.web.WebModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** pay(...) as the game calls it: the charge page of the stand-in server and its pay ways. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private Activity game;
    private final List<String> results = new ArrayList<>();
    /**
     * Each call appends "result txNo", such as "0 <order>" after a paid order or "6 " with an
     * empty number after closing unpaid.
     */
    private final PayCallback callback = (result, info, txNo) -> results.add(result + " " + txNo);

    @Before
    public void loggedIn() {
        game = SdkJobs.startGame(new GameConfig());
        // Every test starts with a guest logged in through SdkJobs.
        SdkJobs.loginGuest(game);
    }

    /** The billing service of a paid case, in the test's own code: the player pays the order. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /** The charge page pay(...) opens: [page url, its html as the WebView gets it]. */
    private String[] chargePage(String price) throws Exception {
        SdkManager.getInstance().pay(game, price, "p1", "钻石 60", "cp-order-1", "", callback);
        Intent page = nextScreen(game);
        assertEquals(WebModel.class.getName(), page.getStringExtra("model"));
        String url = page.getStringExtra("url");
        // The HTML is fetched again outside the WebView, whose page Robolectric does not render,
        // so links can be read from the text.
        return new String[]{url, get(url, 200)};
    }

    private static String get(String url, int code) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The status is asserted first; for 200 the body is read from getInputStream, otherwise
        // from getErrorStream, because getInputStream throws on error statuses.
        assertEquals(code, connection.getResponseCode());
        try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty body would make next()
            // throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static String link(String html, String text) {
        // text goes into the pattern unquoted, so a label with regex metacharacters would not
        // match itself; the first matching link is used.
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** Taps a pay way on the charge page: the WebView hands the link to the SDK's page client. */
    private static boolean tap(SdkActivity page, String url) {
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link itself; false leaves loading to the WebView, as
        // the WeChat test expects.
        return client.shouldOverrideUrlLoading(web, url);
    }

    private SdkActivity open(String url) {
        // Opens the charge URL in a new SdkActivity the way pay(...) does, since nextScreen only
        // returns the Intent.
        return SdkJobs.open(new Intent(game, SdkActivity.class).putExtra("model", WebModel.class.getName()).putExtra("url", url));
    }

    private static String order(String html) {
        // Takes the digits after the first "订单 ", so a page showing "订单 123" gives "123".
        Matcher m = Pattern.compile("订单 (\\d+)").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void alipayLeftUnpaidIsReportedAndClosingTellsTheGame() throws Exception {
        List<String> reports = new ArrayList<>();
        // The report hook records only name and label, which is all the assert below compares.
        SdkManager.getInstance().setSuperSDKReport((name, label, value, info) -> reports.add(name + " " + label));
        String[] charge = chargePage("6");
        SdkActivity page = open(charge[0]);
        assertTrue(tap(page, link(charge[1], "支付宝")));
        await(() -> !reports.isEmpty());
        // Without the shadow the pay attempt is reported once, with code 6001 in the label.
        assertEquals("[y_a_sdk_pay_result_log 支付宝返回码:6001]", reports.toString());
        assertTrue(tap(page, link(charge[1], "关闭")));
        assertTrue(page.isFinishing());
        // Closing the unpaid page tells the game result 6 with an empty transaction number.
        assertEquals("[6 ]", results.toString());
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidOpensTheOrdersSuccessPageAndClosingTellsTheGameTheOrder() throws Exception {
        String[] paid = chargePage("6");
        SdkActivity page = open(paid[0]);
        assertTrue(tap(page, link(paid[1], "支付宝")));
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        // The success page's URL carries status 0 and this page's order number.
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/pay/result/status/0/" + order(paid[1])));
        tap(page, link(paid[1], "关闭"));
        assertEquals("[0 " + order(paid[1]) + "]", results.toString());
    }

    @Test
    public void weChatOrderIsPolledWhileUnpaidUntilThePageCloses() throws Exception {
        String[] charge = chargePage("30");
        SdkActivity page = open(charge[0]);
        // The WeChat link is not taken over by the client, and the order's number is kept in
        // PayHelper.wxOrderId.
        assertFalse(tap(page, link(charge[1], "微信支付")));
        assertEquals(order(charge[1]), PayHelper.wxOrderId);
        // the check sent after 5 s is answered unpaid, so the next one is due
        SdkJobs.idle(5000);
        // Right after the 5 s the check is still waiting for its answer, so no message 291 is
        // queued; await then sees it queued once the answer arrives.
        assertFalse(PayHelper.heartHandler.hasMessages(291));
        await(() -> PayHelper.heartHandler.hasMessages(291));
        tap(page, link(charge[1], "关闭"));
        // Closing the page ends polling by clearing the static handler.
        assertEquals(null, PayHelper.heartHandler);
        assertEquals("[6 ]", results.toString());
    }

    @Test
    public void chargePageWantsTheGamesSignAndOrderChecksAnswerFromIssuedOrders() throws Exception {
        String[] charge = chargePage("6");
        get(charge[0].replace("price=6", "price=600"), 403);
        // The order this page issued answers status 1, while order id 1, never issued, answers
        // status 2.
        assertTrue(get("https://sdk.example/pay/weixin/checkOrder?order_id=" + order(charge[1]) + "&app_id=1001", 200)
                .contains("\"status\":1"));
        assertTrue(get("https://sdk.example/pay/weixin/checkOrder?order_id=1&app_id=1001", 200).contains("\"status\":2"));
    }

    @Test
    public void payTestPassesAnAdultsPayment() {
        // payTest calls back without opening a page; the expected result is 0 with transaction
        // number 0.
        SdkManager.getInstance().payTest(game, "30", callback);
        await(() -> !results.isEmpty());
        assertEquals("[0 0]", results.toString());
    }
}
