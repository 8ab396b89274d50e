package com.elvano.sdk.platform.module.web;

import android.webkit.JavascriptInterface;

/**
 * What a page's script may call, as window.yzsdk.
 */
class WebPageBridge {

    private final WebPageClient client;

    WebPageBridge(WebPageClient client) {
        this.client = client;
    }

    /**
     * Loads again the page that failed (the error page's button).
     */
    @JavascriptInterface
    public void reload() {
        client.reloadPage();
    }
}
