/*
 * Builds the notice screen in code: a header bar, a pull-to-refresh list below it, a web view and
 * an empty-state view that share the same area under the header, and a loading spinner centred
 * over everything. The constructor creates every child once and hands them out through getters, so
 * the owner can switch visibility and fill in content. Apart from these references the layout
 * keeps no state. Every child except the spinner is placed by a BELOW rule that points at the
 * header's id, so the header must carry containerId for those rules to resolve.
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.common.util.DrawableUtils2;

///////////////////////////////////////////////////////////////////////////////////////////////////
// 以下代码动态添加所有的UI控件
// 控件包括：头部的header，中间的列表，以及覆盖在列表上的视图和加载进度条
//


public class NoticeLayout extends RelativeLayout {
    //添加时的编号

    private final int containerId = 1;
    private ProgressBar loadingBar;
    /**
     * Empty-state view; it starts GONE and covers the list area under the header when the owner
     * shows it.
     */
    private NoticeEmptyView placeholder;
    private NoticeListView listView;
    /**
     * Web view that fills the same area as the list; it starts GONE, so showing it hides the list
     * beneath it.
     */
    private NoticeWebView footer;
    private NoticeAdapter header;

    /**
     * The title goes straight to the header, where a null or empty title keeps the header's own
     * default text.
     */
    public NoticeLayout(Context context, String title) {
        super(context);
        init(context, title);
    }

    public ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public NoticeEmptyView getPlaceholder() {
        return placeholder;
    }

    public NoticeListView getListView() {
        return listView;
    }

    public NoticeWebView getFooter() {
        return footer;
    }

    public NoticeAdapter getHeader() {
        return header;
    }

    private NoticeListView createListView(Context context) {
        NoticeListView v = new NoticeListView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchoring below the header keeps the list from sliding under it; without the header's id
        // this rule would match no sibling and the list would start at the top.
        layoutParams.addRule(RelativeLayout.BELOW, containerId);
        v.setLayoutParams(layoutParams);
        return v;
    }

    private void init(Context context, String title) {
        header = new NoticeAdapter(context, title);
        // The id must be set on the header because the BELOW rules on the list, footer and
        // placeholder all look for a sibling with containerId.
        header.setId(containerId);

        loadingBar = createLoadingBar(context);
        placeholder = createPlaceholder(context);
        listView = createListView(context);
        footer = createFooter(context);

        // Adding order is drawing order: later children draw on top, so the placeholder covers the
        // list and footer and the spinner is always topmost.
        this.addView(header);
        this.addView(listView);
        this.addView(footer);
        this.addView(placeholder);
        this.addView(loadingBar);

        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private NoticeWebView createFooter(Context context) {
        NoticeWebView v = new NoticeWebView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, containerId);
        v.setLayoutParams(layoutParams);
        v.setVisibility(View.GONE);
        return v;
    }

    private NoticeEmptyView createPlaceholder(Context context) {
        NoticeEmptyView noticeEmptyView = new NoticeEmptyView(context);
        noticeEmptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, containerId);
        noticeEmptyView.setLayoutParams(layoutParams);
        return noticeEmptyView;
    }

    private ProgressBar createLoadingBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Indeterminate mode makes the bar play its indeterminate drawable, here the frame
        // animation built below, instead of showing a progress value.
        progressBar.setIndeterminate(true);

        AnimationDrawable frameAnim = new AnimationDrawable();
        // Six frames of 100 ms each give a 600 ms cycle, and not one-shot means the cycle repeats
        // for as long as the bar is shown.
        frameAnim.setOneShot(false);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading11"), 100);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading12"), 100);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading13"), 100);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading14"), 100);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading15"), 100);
        frameAnim.addFrame(DrawableUtils2.loadDrawableFromAssets(context, "yzsdk_icon/loading16"), 100);

        progressBar.setIndeterminateDrawable(frameAnim);

        // WRAP_CONTENT keeps the bar at its drawable's size, and CENTER_IN_PARENT centres it over
        // the whole layout, header included.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

}
