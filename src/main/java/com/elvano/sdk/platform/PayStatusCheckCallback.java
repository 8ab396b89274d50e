/*
 * Receives the reply to the pay-status request that SdkManager.pay sends through
 * LoginManager.requestPay, and decides whether to go on to PayHelper.topUp with the order details
 * captured at construction. A new status that marks the account as forbidden shows the matching
 * entry of the manager's payTips and stops the payment. An old status, a null status, or a status
 * without the forbid flag goes straight to topUp. Any exception while choosing the tip is logged
 * and also stops the payment, and payCallback is not called.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.FCMPayStatus;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.pay.PayHelper;

class PayStatusCheckCallback implements LoginManager.PayStatusCallback {

        final SdkManager manager;

        final Context context;

        final String price;

        final String productId;

        final String productName;

        final String extInfo;

        final String csInfo;

        final PayCallback payCallback;


        /**
         * All order values are kept unchanged, so the later topUp call uses exactly the arguments
         * that pay received.
         */
        PayStatusCheckCallback(SdkManager manager, Context context, String price, String productId, String productName, String extInfo, String csInfo, PayCallback payCallback) {
            this.manager = manager;
            this.context = context;
            this.price = price;
            this.productId = productId;
            this.productName = productName;
            this.extInfo = extInfo;
            this.csInfo = csInfo;
            this.payCallback = payCallback;
        }


        @Override
        public void onPayStatus(boolean is_new, FCMPayStatus status) {
            if (is_new) {

                try {

                    // forbid_status is used directly as an index into payTips, which has entries 0
                    // to 5. Any other value throws, and the catch below logs it and abandons the
                    // payment.
                    if (status != null && status.is_forbid == 1) {
                        ToastUtil.show(context, manager.payTips[status.forbid_status]);
                        return;
                    }

                } catch (Exception e) {
                    Logger.error("onResult: " + e.toString());
                    return;
                }

                PayHelper.topUp(context, price, productId, productName, extInfo, csInfo, payCallback);
            } else {
                PayHelper.topUp(context, price, productId, productName, extInfo, csInfo, payCallback);
            }
        }
    }
