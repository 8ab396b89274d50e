/*
 * Passes the pay-status reply requested by SdkManager.payTest on to SdkManager.payTestFactory,
 * together with the amount and callback captured at construction. Only a new, non-null status with
 * is_forbid equal to 1 forwards its forbid_status. Every other reply forwards 0, which
 * payTestFactory treats as no restriction.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.module.base.FCMPayStatus;
import com.elvano.sdk.platform.module.login.LoginManager;

class PayTestCheckCallback implements LoginManager.PayStatusCallback {

        final SdkManager manager;

        final Context context;

        final String amount;

        final PayCallback payCallback;


        PayTestCheckCallback(SdkManager manager, Context context, String amount, PayCallback payCallback) {
            this.manager = manager;
            this.context = context;
            this.amount = amount;
            this.payCallback = payCallback;
        }


        @Override
        public void onPayStatus(boolean is_new, FCMPayStatus status) {
            if (is_new && status != null && status.is_forbid == 1) {
                manager.payTestFactory(context, amount, status.forbid_status, payCallback);
            } else {
                manager.payTestFactory(context, amount, 0, payCallback);
            }
        }
    }
