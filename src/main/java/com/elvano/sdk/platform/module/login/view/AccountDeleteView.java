/*
 * Builds a full-width account-deletion notice panel: a title bar with a background image, centered
 * title and close icon, above a WebView with JavaScript enabled. The whole view tree is created in
 * the constructor, so getWebView and setCloseListener work right after construction. The panel
 * loads nothing itself; a caller gets the WebView to load content and sets the close button's
 * click handling.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;

/**
 * 账号删除说明
 */
public class AccountDeleteView extends LinearLayout {

    private WebView webView;
    private Button confirmButton;
    private TextView titleView;
    private int screenWidth;
    private ImageView closeButton;



    public AccountDeleteView(Context context) {
        super(context);
        screenWidth = DisplayUtil.getScreenWidth(context);
        init(context);
    }


    private void init(Context context) {
        LinearLayout llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        // The content block is 310dp high with 10dp side margins; the title takes 65dp of that and
        // the web area fills the rest.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,310));
        params.leftMargin = DisplayUtil.dip2px(context,10);
        params.rightMargin  = DisplayUtil.dip2px(context,10);
        RelativeLayout titleLayout = createTitleBar(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(context,65));

        webView = createWebView(context);
        LinearLayout llWeb = new LinearLayout(context);
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        webParams.topMargin = DisplayUtil.px2dip(context,45);
        // The WebView keeps the layout params set in createWebView, giving it 10dp margins on the
        // left, right and bottom.
        llWeb.addView(webView);

        llContent.addView(titleLayout,titleParams);
        llContent.addView(llWeb,webParams);
        llContent.setBackgroundColor(0xFFFFFFFF);
        llContent.setGravity(Gravity.CENTER);
        addView(llContent,params);


    }

    private  RelativeLayout createTitleBar(Context context){
        RelativeLayout rlTemp = new RelativeLayout(context);
        // 设置背景图
        rlTemp.setBackgroundDrawable(DrawableUtils2.loadDrawableFromAssets(context,"yzsdk_icon/account_delete_title_logo"));


        TextView title = new TextView(context);
        title.setText("账号删除说明");
        // Size goes through sp2px then px2dip before setTextSize, whose default unit is sp.
        title.setTextSize(DisplayUtil.px2dip(context,DisplayUtil.sp2px(context,15)));
        title.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        lpTitle.topMargin = DisplayUtil.dip2px(context,14);

        closeButton = new ImageView(context);
        closeButton.setImageDrawable(DrawableUtils2.loadDrawableFromAssets(context,"yzsdk_icon/account_delete_close"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context,18),DisplayUtil.dip2px(context,18));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        closeParams.topMargin = DisplayUtil.dip2px(context,10);
        // Close icon is 18dp square, pinned 10dp from the top and right edges.
        closeParams.rightMargin = DisplayUtil.dip2px(context,10);

        rlTemp.addView(title,lpTitle);
        rlTemp.addView(closeButton,closeParams);


        return rlTemp;
    }


    private WebView createWebView(Context context){
        WebView web = new WebView(context);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewParams.leftMargin = DisplayUtil.dip2px(context,10);
        webViewParams.rightMargin = DisplayUtil.dip2px(context,10);
        webViewParams.bottomMargin = DisplayUtil.dip2px(context,10);
        web.setLayoutParams(webViewParams);
        WebSettings webSettings = web.getSettings();
        // replaceAll swaps every "Linux" in the platform user agent for "Android"; the pattern has
        // no regex special characters, so it matches literally.
        webSettings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        // 设置WebView可执行javascript
        webSettings.setJavaScriptEnabled(true);
        // 取消滚动条
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        return web;
    }

    public WebView getWebView(){
        return this.webView;
    }
    public void setCloseListener(View.OnClickListener clickListener){
        // Only the close icon gets this listener; the panel has no other built-in close handling.
        this.closeButton.setOnClickListener(clickListener);
    }
}
