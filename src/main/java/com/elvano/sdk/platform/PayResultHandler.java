/*
 * Reports a payment outcome for the order number given at construction: result 0 calls
 * PayHelper.checkQrPay with "1", and any other result calls it with "0"; only result is read.
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.module.pay.PayHelper;

class PayResultHandler implements PayCallback {
    final SdkManager manager;
    final String orderNo;

    PayResultHandler(SdkManager manager, String orderNo) {
        this.manager = manager;
        this.orderNo = orderNo;
    }

    @Override
    public void payResult(int result, String resultInfo, String txNo) {
        if (result == 0) {
            PayHelper.checkQrPay(orderNo, "1");
        } else {
            PayHelper.checkQrPay(orderNo, "0");
        }
    }
}
