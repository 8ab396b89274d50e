/*
 * Stops the client's current load and replaces it with the bundled error page from the app's
 * assets.
 */
package com.elvano.sdk.platform.module.web;

class ErrorPageRunnable implements Runnable {
    private final WebPageClient client;

    ErrorPageRunnable(WebPageClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.webView.stopLoading();
        client.webView.loadUrl("file:///android_asset/yzsdk_error/error.html");
    }
}
