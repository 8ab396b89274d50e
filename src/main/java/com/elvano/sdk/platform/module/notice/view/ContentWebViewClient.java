/*
 * Web client for the first terms page: every URL the page tries to open is loaded again into the
 * same web view, so link navigation stays inside the panel.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
    final NoticeTermsView outer;

    ContentWebViewClient(NoticeTermsView noticeTermsView) {
        outer = noticeTermsView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
