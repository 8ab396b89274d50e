package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * The H5 page over the game: a full-screen WebView in the activity that shows it. The page calls
 * the game through its "h5sdk" object (h5sdk.callNativeAPIForCommon(json)), and the game's calls
 * reach the page's callH5APIForCommon(json). An "orientation" in the user info is the activity
 * orientation the page wants. remove() takes the view down, closes the activity and reports the
 * close once.
 */
public class DialogView {
    private final Map user;
    private final String url;
    private final Activity activity;
    private WebView webView;

    public DialogView(Map user, String url, Activity activity) {
        this.user = user;
        this.url = url;
        this.activity = activity;
    }

    public void show() {
        Object orientation = user == null ? null : user.get("orientation");
        if (orientation != null) {
            try {
                activity.setRequestedOrientation(Integer.parseInt(String.valueOf(orientation)));
            } catch (NumberFormatException e) {
                H5SDKLog.d("orientation ignored: " + orientation);
            }
        }
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callNativeAPIForCommon(String data) {
                H5SDK.getInstance().onNativeCall(data);
            }
        }, "h5sdk");
        activity.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        Config.isMainViewShowing = true;
    }

    public void remove() {
        if (!Config.isMainViewShowing) {
            return;
        }
        Config.isMainViewShowing = false;
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        H5SDK.getInstance().onViewClosed(this);
    }

    /** Hands the game's call (JSON text) to the page. */
    void callH5(final String json) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("callH5APIForCommon(" + JSONObject.quote(json) + ")", null);
            }
        });
    }

    void onResume() {
        webView.onResume();
    }

    void onPause() {
        webView.onPause();
    }
}
