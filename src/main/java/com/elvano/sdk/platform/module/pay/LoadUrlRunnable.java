/*
 * Posted to the UI thread by WebPayCallback. It records the order's trade number with PayHelper,
 * then loads the returned URL into that callback's WebView.
 */
package com.elvano.sdk.platform.module.pay;

class LoadUrlRunnable implements Runnable {
  final WebPayCallback owner;
  final String url;

  LoadUrlRunnable(WebPayCallback owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void run() {
    PayHelper.setPayResult(owner.params.getOutTradeNo());
    this.owner.webView.loadUrl(this.url);
  }
}
