package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page a notice links to, in place of the list; links on it open in it too.
 */
public class NoticeWebView extends WebView {

    public NoticeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
