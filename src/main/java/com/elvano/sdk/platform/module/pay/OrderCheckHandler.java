/*
 * Handler callback that sends one GET order-check request for each message it receives. The
 * request carries PayHelper.wxOrderId and the game's app id, and it passes this object to
 * OrderCheckCallback. That callback reschedules or ends the polling and updates retryCount, which
 * lives here so it survives between requests.
 */
package com.elvano.sdk.platform.module.pay;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.SdkConfigManager;

class OrderCheckHandler implements Handler.Callback {
  int retryCount;
  final WebView webView;

  OrderCheckHandler(final WebView webView) {
    this.webView = webView;
  }

  @Override
  public boolean handleMessage(final Message msg) {
    Logger.debug("handle message");

    final StringBuffer sb = new StringBuffer();
    sb.append("?order_id=").append(PayHelper.wxOrderId);
    sb.append("&app_id=")
        .append(SdkConfigManager.getInstance().getGameConfig().getAppId());

    new ConfigRequester().send(HttpRequest.HttpMethod.GET, "https://sdk.example/pay/weixin/checkOrder"
        + sb.toString(), null, new OrderCheckCallback(this));
    // Returning false lets the Handler also run its own handleMessage, per the Android
    // Handler.Callback contract.
    return false;
  }
}
