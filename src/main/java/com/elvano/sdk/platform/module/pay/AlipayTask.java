/*
 * Runs a payment through the Alipay SDK off the main thread and turns the outcome into callbacks.
 * doInBackground hands the params to doPay on a worker thread. The parsed AlipayResult then
 * reaches handlePayResult on the main thread through onPostExecute. handlePayResult clears
 * PayHelper.alipayTask and, for a non-null result, reports the status code and calls either
 * onSuccess or onFailure on the callback.
 */
package com.elvano.sdk.platform.module.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

import java.util.HashMap;
import java.util.Map;

class AlipayTask extends AsyncTask<PayParams, Integer, AlipayResult> {
  final SendCodeCallback callback;
  final PayParams params;
  final Activity activity;

  AlipayTask(final Activity activity, final SendCodeCallback callback,
             final PayParams params) {
    this.activity = activity;
    this.callback = callback;
    this.params = params;
  }

  /**
   * Uses only the first vararg, not the params field. It returns null when there are no args, when
   * the reply is empty and on any exception.
   */
  protected AlipayResult doPay(final PayParams... args) {
    if ((args == null) || (args.length <= 0)) {
      return null;
    }

    try {
      final PayParams temp = args[0];
      final PayTask alipay = new PayTask(this.activity);
      final String result = alipay.pay(temp.toString(), true);
      if (!TextUtils.isEmpty(result)) {
        return new AlipayResult(result);
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  protected void handlePayResult(AlipayResult result) {
    super.onPostExecute(result);
    // This is cleared before the null check, so the static reference is released even when nothing
    // was parsed. A null result then returns without calling the callback at all.
    PayHelper.alipayTask = null;

    if (result == null) {
      return;
    }

    final Map<String, String> parms = new HashMap<String, String>();
    SdkManager.getInstance().superSDKReport("y_a_sdk_pay_result_log",
        "支付宝返回码:" + result.status, null, parms);
    // Status 9000 calls onSuccess with the success URL. Status 8000 shows the toast "payment
    // result being confirmed" and calls onFailure with code 0. Any other status calls onFailure
    // with code 1 and the raw result text, or with "支付失败" when that text is empty.
    if (result.isSuccess()) {
      this.callback.onSuccess(params.getSuccessUrl());
      EventTracker.trackPayEvent(this.activity, "完成支付宝充值", "alipaysuccess");
      return;
    }

    if (result.isCancelled()) {
      ToastUtil.show(this.activity, "支付结果确认中");
      final int code = 0;
      final String message = "支付结果确认中";
      this.callback.onFailure(code, message);
    } else {
      String message = result.getResult();
      if (TextUtils.isEmpty(message)) {
        message = "支付失败";
      }

      final int code = 1;
      this.callback.onFailure(code, message);
    }
  }

  // Methods
  @Override
  protected AlipayResult doInBackground(final PayParams... args) {
    return doPay(args);
  }

  @Override
  protected void onPostExecute(final AlipayResult result) {
    handlePayResult(result);
  }
}
