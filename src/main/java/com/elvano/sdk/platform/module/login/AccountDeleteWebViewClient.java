package com.elvano.sdk.platform.module.login;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AccountDeleteWebViewClient extends WebViewClient {
    final AccountDeleteDetailsModel model;

    AccountDeleteWebViewClient(AccountDeleteDetailsModel model) {
        this.model = model;
    }

    /**
     * A main-frame load error swaps in the bundled asset page. On API 23+ this also fires for failed
     * sub-resources.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            model.webView.loadUrl("file:///android_asset/account_delete_detail.html");
        }
        super.onReceivedError(view, request, error);
    }
}
