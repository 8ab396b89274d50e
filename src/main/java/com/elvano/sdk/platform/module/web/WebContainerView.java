/*
 * Full-screen layout that stacks a TitleBarView, a WebView placed below it, and a looping
 * frame-animation spinner centred over both. Most methods are thin pass-throughs to the title bar,
 * so WebPageClient can change titles, buttons and colours through this one object while it loads
 * pages in the WebView. The public create methods are factories called once from initViews, and
 * the views they return become the children.
 */
package com.elvano.sdk.platform.module.web;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.common.util.DrawableUtils2;

public class WebContainerView extends RelativeLayout {

    /**
     * Id given to the title bar so that the WebView's BELOW rule can find it; setId and addRule
     * must use the same value.
     */
    private final int defaultId = 1;
    private TitleBarView titleBar;
    private ProgressBar progressBar;
    private WebView webView;

    public WebContainerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        titleBar = createTitleBar(context);
        // RelativeLayout resolves BELOW by id, so this id is what places the WebView under the
        // bar.
        titleBar.setId(defaultId);
        webView = createWebView(context);
        progressBar = createProgressBar(context);

        // Added in this order, the spinner is drawn last and appears on top of the WebView.
        addView(titleBar);
        addView(webView);
        addView(progressBar);

        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public TitleBarView createTitleBar(Context context) {
        return new TitleBarView(context);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void setProgress(int pro){
        progressBar.setProgress(pro);
    }

    public void setTitleIcon(Drawable d,boolean show){
        titleBar.setRightIcon(d,show);
    }

    /**
     * Hands the listener to the title bar's right-side text and icon.
     */
    public void setLeftClickListener(OnClickListener listener){
        titleBar.setRightClickListener(listener);
    }

    /**
     * leftListener ends up on the close button and rightListener on the back button.
     */
    public void setClickListeners(OnClickListener leftListener,OnClickListener rightListener){
        titleBar.setLeftClickListeners(leftListener,rightListener);
    }

    public void setTitle(String text){
        titleBar.setTitleText(text);
    }

    public void setRightButtonText(String text,boolean show){
        titleBar.setRightText(text,show);
    }

    public void setProgressVisible(boolean visible){
        progressBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * The title bar receives the close flag first and the back flag second.
     */
    public void setNavButtonsVisible(boolean isClose, boolean isBack){
        titleBar.setCloseVisible(isClose);
        titleBar.setBackVisible(isBack);
    }

    public WebView createWebView(Context context){
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the rest of the container beneath the bar, matching the parent's width and height.
        layoutParams.addRule(RelativeLayout.BELOW,defaultId);
        webView.setLayoutParams(layoutParams);
        return webView;
    }

    public ImageView getRightButtonIcon() {
        return titleBar.getRightButtonIcon();
    }

    public void setTitleBarColor(String color){
        titleBar.setTitleBarColor(color);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setRightButtonsVisible(boolean isText,boolean isIcon){
        titleBar.setRightVisible(isText,isIcon);
    }

    public ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Indeterminate, so the bar shows the frame animation below instead of a filled level.
        progressBar.setIndeterminate(true);
        AnimationDrawable mprogressLoading = new AnimationDrawable();
        // Six frames of 100 ms each, repeating because one-shot is off, make a 600 ms cycle.
        mprogressLoading.setOneShot(false);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading11"),
                100);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading12"),
                100);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading13"),
                100);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading14"),
                100);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading15"),
                100);
        mprogressLoading.addFrame(
                DrawableUtils2.loadDrawableFromAssets(context,
                        "yzsdk_icon/loading16"),
                100);
        progressBar.setIndeterminateDrawable(mprogressLoading);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }
    /**
     * Calls the title bar's performBack, so it runs the shown back or close listener and returns
     * whether one ran.
     */
    public boolean isBackButtonShown(){
        return titleBar.performBack();
    }

    public WebView getWebView(){
        return webView;
    }
}
