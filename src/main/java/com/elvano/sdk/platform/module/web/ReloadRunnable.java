/*
 * Loads errorUrl, the URL that last failed, into the client's WebView again.
 */
package com.elvano.sdk.platform.module.web;

class ReloadRunnable implements Runnable{
    private final WebPageClient client;

    ReloadRunnable(WebPageClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.webView.loadUrl(client.errorUrl);
    }
}
