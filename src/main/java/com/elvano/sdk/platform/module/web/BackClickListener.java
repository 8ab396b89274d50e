/*
 * Click handler that steps the web model's WebView back one history entry, and does nothing when
 * no history remains.
 */
package com.elvano.sdk.platform.module.web;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    private final WebModel webModel;

    BackClickListener(WebModel webModel) {
        this.webModel = webModel;
    }

    @Override
    public void onClick(View v) {
        if (webModel.webView.canGoBack()) {
            webModel.webView.goBack();
        }

    }
}
