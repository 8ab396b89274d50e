package com.elvano.sdk.platform.module.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One payment at a time: topUp opens the charge page, the page's pay ways report back here
 * (Alipay through AlipayTask, WeChat through the order poll), and finishPay hands the result to
 * the game's PayCallback when the page closes.
 */
public class PayHelper {

  static AlipayTask alipayTask;
  static Handler heartHandler;
  static String wxOrderId;

  private static PayCallback payCallback;
  /**
   * The order of a payment the page reported as done; null while nothing is paid.
   */
  private static String payResult;

  /**
   * Opens the charge page (config gameChargeUrl) for the logged-in account. The order fields
   * and the account are signed with the game's key.
   */
  public static void topUp(Context context, String price, String productId, String productName,
      String extInfo, String csInfo, PayCallback callback) {
    InitConfig chargeUrl = SdkConfigManager.getInstance().getGameChargeUrl();
    Accounts accounts = SdkConfigManager.getInstance().getAccounts();
    if (chargeUrl == null || TextUtils.isEmpty(chargeUrl.getValue()) || accounts == null) {
      Logger.error("topUp: no charge page or no account");
      ToastUtil.show(context, "支付失败");
      if (callback != null) {
        callback.payResult(6, "支付失败", "");
      }
      return;
    }
    payCallback = callback;
    payResult = null;

    GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
    RequestParams params = new RequestParams();
    put(params, "uuid", accounts.getUuid());
    put(params, "session_id", accounts.getSessionId());
    put(params, "price", price);
    put(params, "product_id", productId);
    put(params, "product_name", productName);
    put(params, "ext_info", extInfo);
    put(params, "cs_info", csInfo);
    put(params, "server_id", gameConfig.getServerId());
    put(params, "role_id", gameConfig.getRoleId());
    put(params, "role_name", gameConfig.getRoleName());
    CommonUtils.signParams(params);

    String value = chargeUrl.getValue();
    UiManager.getInstance().loadWeb(context, value + (value.contains("?") ? "&" : "?") + encode(params));
  }

  /**
   * Empty values are left out rather than sent blank.
   */
  private static void put(RequestParams params, String name, String value) {
    if (!TextUtils.isEmpty(value)) {
      params.addBodyParameter(name, value);
    }
  }

  private static String encode(RequestParams params) {
    StringBuilder query = new StringBuilder();
    for (NameValuePair pair : params.getBodyParams()) {
      if (query.length() > 0) {
        query.append('&');
      }
      String value = pair.getValue();
      try {
        value = URLEncoder.encode(value, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      query.append(pair.getName()).append('=').append(value);
    }
    return query.toString();
  }

  public static void setPayResult(String orderId) {
    Logger.debug("setPayResult " + orderId);
    payResult = orderId;
  }

  /**
   * The page is closing: stops the WeChat order poll and reports paid (the recorded order) or not
   * paid, once.
   */
  public static void finishPay() {
    if (heartHandler != null) {
      heartHandler.removeMessages(291);
      heartHandler = null;
    }
    PayCallback callback = payCallback;
    String orderId = payResult;
    payCallback = null;
    payResult = null;
    if (callback == null) {
      return;
    }
    if (orderId != null) {
      callback.payResult(0, "支付成功", orderId);
    } else {
      callback.payResult(6, "支付未完成", "");
    }
  }

  /**
   * The page's Alipay order (yzsdk://alipay?{json}) goes to Alipay; on success the page loads the
   * order's success page.
   */
  public static void dealAlipayJson(Activity activity, String json, WebView webView) {
    PayParams params;
    try {
      params = JsonUtils.parseObject(json, PayParams.class);
    } catch (IllegalArgumentException e) {
      params = null;
    }
    if (params == null || alipayTask != null) {
      Logger.error("dealAlipayJson: bad order or a payment is running " + json);
      return;
    }
    alipayTask = new AlipayTask(activity, new WebPayCallback(activity, params, webView), params);
    alipayTask.execute(params);
  }

  /**
   * A WeChat pay page names its order (order_id in the query); the order is then polled every 5 s
   * until the server reports it paid. The page itself still loads.
   */
  public static boolean handleWxPayUrl(WebView view, String url) {
    String orderId = android.net.Uri.parse(url).getQueryParameter("order_id");
    if (!TextUtils.isEmpty(orderId) && heartHandler == null) {
      wxOrderId = orderId;
      heartHandler = new Handler(new OrderCheckHandler(view));
      heartHandler.sendEmptyMessageDelayed(291, 5000L);
    }
    return false;
  }

  /**
   * Reports the result of a QR-code payment ("1" paid, "0" not) for the scanned code.
   */
  public static void checkQrPay(String orderNo, String status) {
    RequestParams params = new RequestParams();
    params.addBodyParameter("order_no", orderNo);
    params.addBodyParameter("status", status);
    CommonUtils.signParams(params);
    new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.gameplatform.example/qr/CheckPay",
        params, new ScanPayReportCallback());
  }
}
