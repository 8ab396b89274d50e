/*
 * On success, receives the pay URL and moves to the UI thread through LoadUrlRunnable, since
 * Android WebView methods must be called on that thread. Failures pass straight to the base
 * callback unchanged.
 */
package com.elvano.sdk.platform.module.pay;

import android.app.Activity;
import android.webkit.WebView;

import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class WebPayCallback extends SendCodeCallback<String> {
  final Activity activity;
  final PayParams params;
  final WebView webView;

  WebPayCallback(Activity activity, PayParams params, WebView webView) {
    this.activity = activity;
    this.params = params;
    this.webView = webView;
  }

  @Override
  public void onFailure(int code, final String message) {
    super.onFailure(code, message);
  }

  @Override
  public void onSuccess(final String data) {
    this.activity.runOnUiThread(new LoadUrlRunnable(this, data));
  }
}
