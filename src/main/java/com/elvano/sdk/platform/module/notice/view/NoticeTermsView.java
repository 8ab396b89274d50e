/*
 * Two-page terms panel. Each page is a white card holding a web view: page one loads the privacy
 * URL from SdkConfigManager, and page two loads a bundled asset page. The pages come with
 * agreement check views, and arrows switch between them. The row holds both arrows and both
 * pages, and pageTwo starts GONE. showFirstPage and showSecondPage keep the arrows in step
 * with the visible page: the arrow toward the other page is visible, and the one toward nothing is
 * INVISIBLE, so it still keeps its space. The fields are public so owners can reach the views
 * directly.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils2;
import com.elvano.sdk.platform.common.view.AgreementCheckView;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

public class NoticeTermsView extends RelativeLayout {
    /**
     * Page-switch arrows; their default handlers come from PageLeftClickListener and
     * PageRightClickListener, and the set*ClickListener methods replace them.
     */
    public ImageView leftArrow, rightArrow;

    public RelativeLayout pageOne;
    public RelativeLayout pageTwo;
    public AgreementCheckView firstCheckBox;
    public AgreementCheckView secondCheckBox;
    /**
     * Horizontal row that holds the pages, 211 dp tall to match a page's height.
     */
    public LinearLayout pagerContainer;

    public NoticeTermsView(Context context) {
        super(context);
        init(context);
    }


    /**
     * Builds an arrow icon with 9 dp padding left and right and 6 dp top and bottom, scaled to fit
     * while keeping its aspect.
     */
    private ImageView createArrow(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
        imageView.setPadding(DisplayUtil.dip2px(context, 9.0F), DisplayUtil.dip2px(context, 6.0F), DisplayUtil.dip2px(context, 9.0F), DisplayUtil.dip2px(context, 6.0F));
        return imageView;
    }

    private void init(Context context) {
        LinearLayout pages = createPager(context);
        this.addView(pages);
    }

    private LinearLayout createPager(Context context) {
        leftArrow = createArrow(context, DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/yz_ic_to_left"));
        // Page one shows first, so there is nothing to the left yet; INVISIBLE hides the arrow but
        // keeps its space.
        leftArrow.setVisibility(View.INVISIBLE);
        leftArrow.setOnClickListener(new PageLeftClickListener(this));

        rightArrow = createArrow(context, DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/yz_ic_to_right"));
        rightArrow.setOnClickListener(new PageRightClickListener(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 30.0F), DisplayUtil.dip2px(context, 30.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        pageOne = createFirstPage(context);
        pageTwo = createSecondPage(context);
        // Page two is built and loads its content up front but stays GONE until a switch shows it.
        pageTwo.setVisibility(View.GONE);
        pagerContainer = createPagerRow(context);

        pagerContainer.addView(leftArrow, layoutParams);
        pagerContainer.addView(pageOne);
        pagerContainer.addView(pageTwo);
        pagerContainer.addView(rightArrow, new LinearLayout.LayoutParams(layoutParams));

        return pagerContainer;
    }

    private LinearLayout createPagerRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 211.0F));
        // The row is inset 30 dp from the left edge of this view.
        layoutParams.leftMargin = DisplayUtil.dip2px(context, 30.0F);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * Shared web setup: JavaScript on, wide viewport, and hidden scroll bars, which does not stop
     * scrolling.
     */
    private WebView createWebPage(Context context) {
        WebView webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below a sibling with id 1 inside its page, and fills the rest of the page.
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(layoutParams);

        WebSettings settings = webView.getSettings();
        // Every "Linux" in the default user agent becomes "Android", because replaceAll changes
        // all matches.
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private WebView createTermsWebView(Context context) {
        WebView webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        webView.setLayoutParams(layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    private RelativeLayout createFirstPage(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xffffffff);
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(context, 270.0F), DisplayUtil.dip2px(context, 211.0F));
        layout.setLayoutParams(layoutParams);
        int px = DisplayUtil.dip2px(context, 16.0F);
        layout.setPadding(px, px, px, px);

        WebView userAgreement = createWebPage(context);
        // With no configured privacy URL, the page-one web view stays blank and gets no client.
        InitConfig privacyUrl = SdkConfigManager.getInstance().getUserPrivacyUrl();


        if (null != privacyUrl) {
            userAgreement.loadUrl(privacyUrl.getValue());
            // This client keeps links followed on page one inside the same web view.
            userAgreement.setWebViewClient(new ContentWebViewClient(this));
        }


        LinearLayout checkBox = createFirstCheckRow(context);
        LayoutParams layoutParams1 = new LayoutParams(DisplayUtil.dip2px(context, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        layout.addView(userAgreement);
        layout.addView(checkBox, layoutParams1);
        return layout;
    }


    private RelativeLayout createSecondPage(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xffffffff);
        LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(context, 270.0F), DisplayUtil.dip2px(context, 211.0F));
        layout.setLayoutParams(layoutParams);
        // No bottom padding on page two, so the check row aligned to the bottom sits flush with
        // the card's edge.
        int px = DisplayUtil.dip2px(context, 10.0F);
        layout.setPadding(px, px, px, 0);

        WebView userAgreement = createTermsWebView(context);
        userAgreement.loadUrl("file:///android_asset/terms_for_usage_two.html");
        userAgreement.setWebViewClient(new TermsWebViewClient(this));

        LinearLayout checkBox = createSecondCheckRow(context);
        LayoutParams layoutParams1 = new LayoutParams(DisplayUtil.dip2px(context, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layout.addView(userAgreement);
        // The check row is added after the web view, so it draws over the bottom of it, 270 dp
        // wide and aligned to the page bottom.
        layout.addView(checkBox, layoutParams1);
        return layout;
    }


    /**
     * Builds a 270 x 40 dp row holding a new check view. Assigning firstCheckBox here is what
     * makes setFirstCheckedListener, isFirstChecked and setFirstChecked work.
     */
    private LinearLayout createFirstCheckRow(Context context) {
        LinearLayout rowRoot = new LinearLayout(context);

        firstCheckBox = new AgreementCheckView(context);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 270.0F), DisplayUtil.dip2px(context, 40.0F));
        checkParams.gravity = Gravity.CENTER;

        rowRoot.setLayoutParams(checkParams);
        firstCheckBox.setBackgroundColor(0xffffffff);
        rowRoot.addView(firstCheckBox, checkParams);
        return rowRoot;
    }

    /**
     * Same as the first row, but for secondCheckBox, which the second-page accessors read and
     * write.
     */
    private LinearLayout createSecondCheckRow(Context context) {
        LinearLayout rowRoot = new LinearLayout(context);
        secondCheckBox = new AgreementCheckView(context);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 270.0F), DisplayUtil.dip2px(context, 40.0F));
        checkParams.gravity = Gravity.CENTER;
        rowRoot.setLayoutParams(checkParams);
        secondCheckBox.setBackgroundColor(0xffffffff);
        rowRoot.addView(secondCheckBox, checkParams);
        return rowRoot;
    }


    public void setLeftClickListener(OnClickListener leftClickListener) {
        leftArrow.setOnClickListener(leftClickListener);
    }

    public void setFirstCheckedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        firstCheckBox.setCheckedChangeListener(checkedChangeListener);
    }


    /**
     * true shows page one and false shows page two. The arrow state is then read from pageOne's
     * new visibility, so the arrows always match the page on screen.
     */
    public void showFirstPage(boolean show) {
        this.pageOne.setVisibility(show ? View.VISIBLE : View.GONE);
        this.pageTwo.setVisibility(show ? View.GONE : View.VISIBLE);
        if (pageOne.getVisibility() == View.VISIBLE) {
            leftArrow.setVisibility(INVISIBLE);
            rightArrow.setVisibility(VISIBLE);
        } else {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(INVISIBLE);
        }

    }

    /**
     * Reads the check state of the first agreement view, which is created during construction, so
     * it is never null afterwards.
     */
    public boolean isFirstChecked() {
        return firstCheckBox.isChecked();
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        rightArrow.setOnClickListener(rightClickListener);
    }

    public void setSecondCheckedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        secondCheckBox.setCheckedChangeListener(checkedChangeListener);
    }


    /**
     * Mirror of showFirstPage: showSecondPage(true) has the same effect as showFirstPage(false).
     */
    public void showSecondPage(boolean show) {
        this.pageOne.setVisibility(show ? View.GONE : View.VISIBLE);
        this.pageTwo.setVisibility(show ? View.VISIBLE : View.GONE);
        if (pageOne.getVisibility() == View.VISIBLE) {
            leftArrow.setVisibility(INVISIBLE);
            rightArrow.setVisibility(VISIBLE);
        } else {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(INVISIBLE);
        }

    }

    public boolean isSecondChecked(){
        return secondCheckBox.isChecked();
    }


    public void setFirstChecked(boolean checked) {
        firstCheckBox.setChecked(checked);
    }


    public void setSecondChecked(boolean checked) {
        secondCheckBox.setChecked(checked);
    }
}
