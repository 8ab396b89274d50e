// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no registry serves. Billing
// answers unpaid, always: pay() returns resultStatus 6001 (the user left the payment) for an order, and 4000
// (order failed) for an empty order.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (TextUtils.isEmpty(orderInfo)) {
            return answer("4000", "订单参数错误");
        }
        return answer("6001", "用户中途取消");
    }

    private static String answer(String status, String memo) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
