/*
 * Watches page loads in the container's WebView to drive its title bar, and intercepts URLs for
 * payment flows and external apps. onPageStarted hides the right buttons, shows the spinner, trims
 * a stack of WebTitle entries back to the new URL and applies the chosen title; onPageFinished
 * applies it again and hides the spinner. A title comes from a Base64 JSON extend_params query
 * value, and button styles it leaves unset are inherited from the previous stack entry.
 * shouldOverrideUrlLoading hands Alipay, weixin, close-window, pay-result and tel URLs to
 * PayHelper or to other apps. Load errors show a bundled error page, and reloadPage retries the
 * failed URL.
 */
package com.elvano.sdk.platform.module.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.pay.PayHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class WebPageClient extends WebViewClient {

    /**
     * Counts as success only when the URL also contains successStatusPath.
     */
    public static final String paySuccessPath = "/支付成功/";
    /**
     * Paired with payFailurePath; a URL holding both is only logged.
     */
    public static final String failureStatusPath = "/result/status/1/";
    public static final String payFailurePath = "/支付失败/";

    /**
     * Package-private so ErrorPageRunnable and ReloadRunnable can load into it directly; it is the
     * container's own WebView.
     */
    WebView webView;

    private WebContainerView container;


    private static final String extendParamsKey = "extend_params";

    Activity activity;
    /**
     * Set in onReceivedError and loaded again by reloadPage.
     */
    String errorUrl;

    /**
     * Called each time a left button is applied, so it must be set before the first page starts.
     */
    private WebModel.OnLeftButtonChangedListener leftButtonListener;

    /**
     * Called by applyRightButton every time a title is applied, so it also must be set first.
     */
    private WebModel.OnRightButtonChangedListener rightButtonListener;

    /**
     * Any URL containing this text anywhere ends the payment and closes the activity.
     */
    public static final String closeWindowKey = "closeWin";

    /**
     * One entry per page on the current navigation path, with the latest page on top.
     */
    private Stack<WebTitle> titleStack = new Stack<WebTitle>();

    private BitmapUtils bitmapUtils;

    public WebPageClient(Activity activity, WebContainerView container) {
        this.activity = activity;
        this.container = container;
        this.webView = container.getWebView();
    }


    /**
     * Text is shown only when non-empty. A non-empty drawable name is loaded from assets and
     * shown; otherwise the icon is cleared and hidden.
     */
    private void setTitleAndIcon(String text, String drawableName) {
        container.setRightButtonText(TextUtils.isEmpty(text) ? "" : text,
                !TextUtils.isEmpty(text));
        if (!TextUtils.isEmpty(drawableName)) {
            container.setTitleIcon(DrawableUtils2.loadDrawableFromAssets(activity, drawableName), true);
        } else {
            container.setTitleIcon(null, false);
        }
    }


    /**
     * The container takes close first and back second, the reverse of this method's parameters.
     * The LeftButton is updated to match before the listener hears of the change.
     */
    private void setLeftButtonState(boolean goBack, boolean isClose, LeftButton leftButton) {
        container.setNavButtonsVisible(isClose, goBack);
        leftButton.setShowBack(goBack);
        leftButton.setShowClose(isClose);
        if (leftButton != null) {
            leftButtonListener.onLeftButtonChanged(leftButton);
        }
    }


    /**
     * Close stays visible in both branches; back shows only while the WebView has history to
     * return to.
     */
    private void updateBackButton(LeftButton leftButton) {
        boolean canGoBack = this.webView.canGoBack();
        if (canGoBack) {
            setLeftButtonState(true, true, leftButton);
        } else {
            setLeftButtonState(false, true, leftButton);
        }
    }

    private void applyLeftButton(LeftButton leftButton) {
        if (leftButton == null) {// 如果没有传入左侧按钮
            return;
        }
        // Unboxes the style, which createTitleForUrl and pushTitle fill in when it is null. Any
        // value other than -1 to 3 leaves the buttons as they were.
        int leftButtonStyle = leftButton.getStyle();
        if (leftButtonStyle == -1) {// 判断是否传入左侧按钮样式，否就有后退按钮判断是否可以返回
            updateBackButton(leftButton);
        } else if (leftButtonStyle == 0) {// 两个按钮都不显示
            setLeftButtonState(false, false, leftButton);
        } else if (leftButtonStyle == 1) {// 显示返回按钮
            setLeftButtonState(true, false, leftButton);
        } else if (leftButtonStyle == 2) {// 显示close按钮，不现实后退按钮
            setLeftButtonState(false, true, leftButton);
        } else if (leftButtonStyle == 3) {// 两个按钮都显示
            setLeftButtonState(true, true, leftButton);
        }
    }

    /**
     * A null title does nothing, and an empty title text keeps the previous page's text.
     */
    private void applyTitle(WebTitle title) {
        if (title == null) {
            return;
        }
        applyLeftButton(title.getLeftButton());
        applyRightButton(title);
        if (TextUtils.isEmpty(title.getTitle())) {
        } else {
            container.setTitle(title.getTitle());
        }
        // A head of 0 hides the whole bar; nothing in this class shows it again.
        if (title.getHead() == 0) {
            container.setTitleBarVisible(false);
        }
        String headBgColor = title.getHeadBgColor();
        // TitleBarView ignores an unreadable or missing colour, so the previous colour stays.
        container.setTitleBarColor(headBgColor);
    }

    private WebTitle currentTitle;

    /**
     * Uses a fresh title when the stack is empty, reuses the top entry when its URL matches, and
     * otherwise pushes a new entry derived from the top one.
     */
    private void updateTitleForUrl(String url) {
        WebTitle lastTitle = null;
        if(titleStack.size()>0){
            lastTitle = titleStack.get(titleStack.size()-1);
        }
        if (titleStack.empty()) {//webtitle为空，就创建新的webtitle到stack
            currentTitle = createTitleForUrl(url);
        } else if (url.equals(lastTitle.getUrl())) {
            currentTitle = lastTitle;
        } else if(!url.equals(lastTitle.getUrl())){
            currentTitle = pushTitle(url, lastTitle);
        }
        applyTitle(currentTitle);
    }

    /**
     * Pops every entry above the first one equal to a WebTitle built for this URL. For example,
     * stack [A, B, C] with url B finds index 1 and pops C, leaving [A, B]; an unknown URL finds -1
     * and pops nothing.
     */
    private void trimTitleStack(String url) {
        WebTitle t = new WebTitle(url);
        int idx = titleStack.indexOf(t);
        while (idx >= 0 && titleStack.size() > idx + 1) {
            titleStack.pop();
        }
    }

    /**
     * Falls back to the previous title when the URL carries none. It also copies the previous left
     * style and right button where the new title leaves them unset, so button settings carry
     * forward across pages.
     */
    private WebTitle pushTitle(String url, WebTitle lastTitle) {
        WebTitle nextTitle = parseTitleFromUrl(url);
        if (nextTitle == null) {
            nextTitle = lastTitle;
        }
        LeftButton nextLB = nextTitle.getLeftButton();
        LeftButton lastLB = lastTitle.getLeftButton();
        if (nextLB.getStyle() == null) {
            nextLB.setStyle(lastLB.getStyle());
        }
        RightButton nextRB = nextTitle.getRightButton();
        RightButton lastRB = lastTitle.getRightButton();
        if (nextRB == null || nextRB.getStyle() == null) {
            nextTitle.setRightButton(lastRB);
        }
        nextTitle.setUrl(url);
        titleStack.push(nextTitle);
        return nextTitle;
    }


    private WebTitle createTitleForUrl(String url) {
        WebTitle title = parseTitleFromUrl(url);
        if (title == null) {// 从链接里判断标题没有
            title = new WebTitle();
        }
        // Any URL containing ulink gets a fixed title text, which replaces a parsed title.
        if (url.contains("ulink")) {
            title.setTitle("游恋");
        }
        LeftButton leftButton = title.getLeftButton();
        // Style -1 lets applyLeftButton base back visibility on the WebView's history.
        if (leftButton.getStyle() == null) {// 标题的左按钮样式没有改变
            leftButton.setStyle(-1);
        }
        RightButton rightButton = title.getRightButton();
        if (rightButton == null) {// 标题右按钮没有改变
            rightButton = new RightButton();
            rightButton.setStyle(0);
        }
        title.setUrl(url);
        titleStack.push(title);
        return title;
    }

    /**
     * Returns null when there is no '?' (startIndex becomes 0) or when '?' is the last character.
     * Pairs with no '=', an empty key or an empty value are dropped, and a repeated key keeps its
     * last value: 'p?x=1&y=&=2&x=3' gives {x=3}.
     */
    private Map<String, String> parseQueryParams(String url) {
        int startIndex = url.indexOf('?') + 1;
        if (startIndex <= 0 || startIndex >= url.length()) {
            return null;
        }
        String query = url.substring(startIndex);
        String[] params = query.split("&");
        Map<String, String> result = new HashMap<String, String>();
        for (String p : params) {
            int idx = p.indexOf("=");
            if (idx > 0 && idx + 1 < p.length()) {
                String key = p.substring(0, idx);
                String v = p.substring(idx + 1);
                result.put(key, v);
            }
        }
        return result;
    }

    /**
     * The whole URL is decoded once before it is split, so the query values come out already
     * decoded. Returns null when extend_params is absent, the URL fails to decode, or the value
     * does not Base64-decode and parse as WebTitle JSON; parse errors are printed.
     */
    protected WebTitle parseTitleFromUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(extendParamsKey)) {
            String decodedUrl;
            try {
                decodedUrl = java.net.URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            }
            Map<String, String> query = parseQueryParams(decodedUrl);
            if (query != null) {
                String extendParams = query.get(extendParamsKey);
                try {
                    return JsonUtils.parseObject(
                            Base64.decode(extendParams, Base64.DEFAULT),
                            WebTitle.class
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    public static final String successStatusPath = "/result/status/0/";

    /**
     * Ends the PayHelper payment state, then closes the hosting activity.
     */
    public void finishPayment() {
        PayHelper.finishPay();
        activity.finish();
    }

    public void setLeftButtonListener(WebModel.OnLeftButtonChangedListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public void setRightButtonListener(WebModel.OnRightButtonChangedListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    public void applyRightButton(WebTitle title) {
        RightButton rightButton = title.getRightButton();
        if (rightButton != null) {
            // Style 0 shows nothing; 1 and 3 show the more icon; 2 shows the button text; 4 shows
            // the dollar icon; 5 shows the share icon. Style 3 then has BitmapUtils display the
            // button's image in that icon view. Any other style changes nothing.
            int style = rightButton.getStyle();
            if (style == 2) {
                setTitleAndIcon(rightButton.getText(), "");
            } else if (style == 0) {
                setTitleAndIcon("", "");
            } else if (style == 5) {
                setTitleAndIcon("", "yzsdk_icon/web_share");
            } else if (style == 1) {
                setTitleAndIcon("", "yzsdk_icon/web_more");
            } else if (style == 4) {
                setTitleAndIcon("", "yzsdk_icon/web_dollar");
            } else if (style == 3) {
                setTitleAndIcon("", "yzsdk_icon/web_more");
                // Created on first use and then kept for later style-3 buttons.
                if (bitmapUtils == null)
                    bitmapUtils = new BitmapUtils(activity);
                bitmapUtils.display(container.getRightButtonIcon(), rightButton.getImage());
            }
        }
        // Runs even when the title has no right button, passing null.
        rightButtonListener.onRightButtonChanged(rightButton);
    }


    public void reloadPage() {
        // WebView calls must run on the UI thread, so the reload is posted there.
        activity.runOnUiThread(new ReloadRunnable(this));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Applies the title chosen in onPageStarted again, so a style -1 left button re-reads
        // canGoBack once the load has finished.
        applyTitle(currentTitle);
        container.setProgressVisible(false);
        container.setRightButtonsVisible(true, true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        container.setRightButtonsVisible(false, false);
        container.setProgressVisible(true);
        // Trimming before updating puts a revisited URL back on top, where updateTitleForUrl
        // reuses it instead of pushing it again.
        trimTitleStack(url);
        updateTitleForUrl(url);
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        errorUrl = failingUrl;
        Logger.log("onReceivedError=" + failingUrl);

        // The Handler binds to this thread's looper, and the 1 ms delay makes the switch to the
        // error page run after this callback returns.
        new Handler().postDelayed(new ErrorPageRunnable(this), 1);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load; no path here lets it proceed.
        handler.cancel();
    }

    public static final String telScheme = "tel:";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger.log("shouldOverrideUrlLoading=" + url);

        if (!TextUtils.isEmpty(url)) {
            // Alipay URLs stay undecoded so their encoded parameters reach the Alipay app intact.
            // All other checks below see the decoded URL, or the raw one when it does not decode.
            if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                try {
                    url = java.net.URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Everything after the first '?' goes to PayHelper as JSON, and the URL is consumed
            // even when it has no '?'.
            if (url.startsWith("yzsdk://alipay")) {
                Logger.log("shouldOverrideUrlLoading:uri={" + url);
                String[] params = url.split("[?]", 2);
                if (params.length == 2) {
                    String alipayJson = params[1];
                    PayHelper.dealAlipayJson(activity, alipayJson, webView);
                }
                return true;
            } else if (url.contains("status/0/message")) {
                PayHelper.setPayResult("alipay");
            }


            // The alipay prefix also covers alipays:. These URLs are always consumed; when no
            // activity can open one, startActivity throws and an install prompt is shown.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    Uri alipayUri = Uri.parse(url);
                    Logger.log("shouldOverrideUrlLoading:uri=" + alipayUri);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
                    return true;
                } catch (Exception e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new InstallAlipayListener(this))
                            .setNegativeButton("取消", null);
                    builder.show();
                }

                return true;
            }

            // Returns at once when the app opens; otherwise a toast appears, and then the payment
            // and the activity are ended.
            if (url.startsWith("weixin://")) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    ToastUtil.show(activity, "请先安装微信客户端");
                }
                PayHelper.finishPay();
                activity.finish();
                return true;
            } else if (url.contains(closeWindowKey)) {
                PayHelper.finishPay();
                activity.finish();
                return true;
            } else if (url.contains(successStatusPath) && url.contains(paySuccessPath)) {// 支付成功
                PayHelper.setPayResult("orderId");
                return false;
            } else if (url.contains(failureStatusPath) && url.contains(payFailurePath)) {// 支付失败
                Logger.warn("pay failed");
            }
            if (url.contains("wx.tenpay.com")) {// 微信支付
                // PayHelper decides whether these URLs are consumed.
                return PayHelper.handleWxPayUrl(view, url);
            }
        }

        // Checked outside the empty test, and consumed even when dialing fails, so the WebView
        // never tries to load a tel link.
        if (url.startsWith(telScheme)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }

        }

        // Any URL not matched above loads normally in the WebView.
        return false;
    }
}
