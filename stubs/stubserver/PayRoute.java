// Stand-in for the SDK's HTTP back ends: payment. GET https://sdk.gameplatform.example/pay/charge (the
// config's gameChargeUrl; query uuid, price, product_id, ..., app_id, ts, sign) issues an order for the
// account and answers the charge page with its pay ways: Alipay (yzsdk://alipay?{order}), WeChat H5 and
// closing the page. GET https://sdk.example/pay/weixin/checkOrder (order_id, app_id) and POST
// https://sdk.gameplatform.example/qr/CheckPay (order_no, status, ...) are answered from the orders
// issued, a QR payment's report from the pay codes /qr/data answered. Billing answers unpaid: no order
// is ever paid here.
package stubserver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PayRoute implements Route {

    private static final String SITE = "https://sdk.gameplatform.example";

    /** order id -> uuid of the account it was issued to. */
    private static final Map<String, String> ORDERS = new HashMap<>();
    /** uuid -> its orders, oldest first. */
    private static final Map<String, List<String>> ACCOUNT_ORDERS = new HashMap<>();
    private static int lastOrder;

    @Override
    public Answer answer(Request request) throws Exception {
        synchronized (ORDERS) {
            return issue(request);
        }
    }

    private static Answer issue(Request request) throws Exception {
        if (request.path.endsWith("/checkOrder")) {
            return ORDERS.containsKey(request.param("order_id")) ? status(1, "未支付") : status(2, "订单不存在");
        }
        String appId = request.param("app_id");
        String appKey = appId == null ? null : Games.APP_KEYS.get(appId);
        if (request.path.endsWith("/CheckPay")) {
            if (appKey == null || !Games.signed(request.form, appKey)) {
                return status(1, "sign error");
            }
            return QrRoute.payCodeAnswered(request.param("order_no")) ? status(0, "") : status(2, "订单不存在");
        }
        String uuid = request.param("uuid");
        if (appKey == null || !Games.signed(request.query, appKey) || uuid == null) {
            return new Answer(403, "text/html; charset=utf-8", "<html><body>签名错误</body></html>");
        }
        String orderId = appId + String.format("%08d", ++lastOrder);
        ORDERS.put(orderId, uuid);
        List<String> mine = ACCOUNT_ORDERS.get(uuid);
        if (mine == null) {
            ACCOUNT_ORDERS.put(uuid, mine = new ArrayList<>());
        }
        mine.add(orderId);
        String price = request.param("price");
        String alipay = Json.write(Json.object("partner", "2088" + appId, "seller_id", "pay@" + appId + ".example",
                "out_trade_no", orderId, "subject", request.param("product_name"), "body", request.param("product_id"),
                "total_fee", price, "notify_url", SITE + "/pay/alipaySecurity/notify", "sign",
                Games.md5(orderId + price + appKey), "sign_type", "MD5",
                "success_url", SITE + "/pay/result/status/0/" + orderId + "/支付成功/"));
        String html = "<html><body><p>订单 " + orderId + " ￥" + price + "（第" + mine.size() + "笔）</p>"
                + "<a href=\"yzsdk://alipay?" + URLEncoder.encode(alipay, "UTF-8") + "\">支付宝</a>"
                + "<a href=\"https://wx.tenpay.com.example/pay/h5?order_id=" + orderId + "\">微信支付</a>"
                + "<a href=\"" + SITE + "/pay/closeWin\">关闭</a></body></html>";
        return new Answer(200, "text/html; charset=utf-8", html);
    }

    private static Answer status(int status, String desc) {
        return Answer.json(Json.write(Json.object("status", status, "desc", desc)));
    }
}
