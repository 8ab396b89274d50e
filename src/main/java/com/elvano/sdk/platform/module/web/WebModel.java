package com.elvano.sdk.platform.module.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;

/**
 * The SDK's web page screen: a title bar over a WebView. Extras: url (the page), hide ("hide"
 * drops the title bar). Back first goes back in the page's history, closing the page ends any
 * payment it ran.
 */
public class WebModel extends BaseModule {

    WebView webView;
    private WebContainerView container;

    public WebModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        container = new WebContainerView(activity);
        webView = container.getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        WebPageClient client = new WebPageClient(activity, container);
        TitleButtonsListener buttonsListener = new TitleButtonsListener();
        // Both listeners are set before the first page applies its title.
        client.setLeftButtonListener(buttonsListener);
        client.setRightButtonListener(buttonsListener);
        webView.setWebViewClient(client);
        // The bundled error page reloads the failed page through yzsdk.reload().
        webView.addJavascriptInterface(new WebPageBridge(client), "yzsdk");

        container.setClickListeners(new CloseClickListener(client), new BackClickListener(this));
        if ("hide".equals(intent.getStringExtra("hide"))) {
            container.hideTitleBar();
        }
        activity.setContentView(container);
        webView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Back clicks the title bar's back or close button; with neither shown the activity handles
     * it.
     */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return container.isBackButtonShown();
        }
        return false;
    }

    public interface OnLeftButtonChangedListener {
        void onLeftButtonChanged(LeftButton leftButton);
    }

    public interface OnRightButtonChangedListener {
        void onRightButtonChanged(RightButton rightButton);
    }
}
