/*
 * Handles the replies to the order polls sent by OrderCheckHandler. A status of 0 stops the
 * polling and loads the returned URL into the WebView. Any other status, or unparsable JSON,
 * schedules another poll 5 seconds later through the shared PayHelper.heartHandler. HTTP failures
 * reschedule until the owner's retryCount reaches 5, and after that they stop the polling.
 */
package com.elvano.sdk.platform.module.pay;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCheckCallback extends RequestCallBack<String> {
  final OrderCheckHandler owner;

  OrderCheckCallback(final OrderCheckHandler owner) {
    this.owner = owner;
  }

  public void handleResponse(final String result) {
    super.onSuccess(result);
    Logger.info("result:" + result);

    try {
      final JSONObject json = new JSONObject(result);
      final int status = json.getInt("status");
      // The handler is cleared first. So if data or url is missing after this point, the
      // JSONException falls through with heartHandler already null, and no further poll is
      // scheduled.
      if (status == 0) {
        if (PayHelper.heartHandler != null) {
          PayHelper.heartHandler.removeMessages(291);
          PayHelper.heartHandler = null;
        }

        final JSONObject data = json.getJSONObject("data");
        this.owner.webView.loadUrl(data.getString("url"));
        PayHelper.setPayResult(PayHelper.wxOrderId);
        return;
      } 
    } catch (final JSONException e) {
      e.printStackTrace();
    } 

    if (PayHelper.heartHandler != null) {
      PayHelper.heartHandler.sendEmptyMessageDelayed(291, 5000L);
    }
  }

  // Methods
  @Override
  public void onFailure(final HttpException exception, final String desc) {
    super.onFailure(exception, desc);
    Logger.error("heart error " + exception.getMessage() + "|" + desc);
    // retryCount lives on the owner and is never reset here, so it counts failures across all
    // polls. Counts 0 to 4 each reschedule and increment. The sixth failure, at count 5, ends the
    // polling.
    if (this.owner.retryCount < 5) {
      if (PayHelper.heartHandler != null) {
        PayHelper.heartHandler.sendEmptyMessageDelayed(291, 5000L);
      }

      owner.retryCount++;
    } else {
      Logger.error("request 5 times but retain failed");
      if (PayHelper.heartHandler != null) {
        PayHelper.heartHandler.removeMessages(291);
        PayHelper.heartHandler = null;
      }
    }
  }

  @Override
  public void onSuccess(final String result) {
    handleResponse(result);
  }
}
