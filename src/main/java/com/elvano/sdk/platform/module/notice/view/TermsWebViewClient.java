/*
 * Web client for the second terms page: like the first page's client, it reloads each requested
 * URL into the same web view so that followed links stay in the panel.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
    final NoticeTermsView outer;

    TermsWebViewClient(NoticeTermsView noticeTermsView) {
        outer = noticeTermsView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
