// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no registry serves. Billing
// answers unpaid: pay() returns resultStatus 6001 (the user left the payment) for an order, and 4000 (order
// failed) for an empty order. Test code alone may call setPaidForTest(true): then an order is paid, status
// 9000 with a result naming its out_trade_no and total amount (read from the order string, also inside
// biz_content) and a trade number made for it.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTask {
    private static volatile boolean paidForTest;
    private static long lastTradeNo;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the user pays (true) or leaves the payment (false, the default). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return answer("4000", "订单参数错误", "");
        }
        if (!paidForTest) {
            return answer("6001", "用户中途取消", "");
        }
        try {
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("out_trade_no", field(orderInfo, "out_trade_no"));
            response.put("trade_no", String.valueOf(nextTradeNo()));
            String amount = field(orderInfo, "total_amount");
            response.put("total_amount", amount.isEmpty() ? field(orderInfo, "total_fee") : amount);
            return answer("9000", "", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized long nextTradeNo() {
        lastTradeNo = Math.max(lastTradeNo + 1, System.currentTimeMillis());
        return lastTradeNo;
    }

    private static String answer(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /** A key of the order string (key=value or key="value" joined by &), also looked up in its biz_content. */
    private static String field(String orderInfo, String key) {
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = Uri.decode(pair.substring(eq + 1).trim().replaceAll("^\"|\"$", ""));
            if (name.equals(key)) {
                return value;
            }
            if (name.equals("biz_content")) {
                try {
                    String inner = new JSONObject(value).optString(key);
                    if (!inner.isEmpty()) {
                        return inner;
                    }
                } catch (JSONException ignored) {
                    // not JSON: no fields inside
                }
            }
        }
        return "";
    }
}
