/*
 * Drives the notice page hosted by SdkActivity. The constructor builds a NoticeLayout, wires its
 * header, list and adapter back to this model, and loads page 1. Each request goes through
 * NoticeManager.requestNotices with a NoticePageCallback that calls onPageLoaded, and the loading
 * flag keeps one request in flight at a time. Pull-to-refresh reloads page 1 and scrolling to the
 * end asks for the next page. A link click shows the footer's page over the list until back hides
 * it.
 */
package com.elvano.sdk.platform.module.notice;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.module.notice.view.NoticeLayout;
import com.elvano.sdk.platform.module.notice.view.NoticeListView;

import java.util.List;

/**
 * The notice page: the list of the server's notices, 10 a page (pull to refresh, scroll on for
 * the next page), and a notice's linked page in place of the list, back returning to the list.
 */
public class NoticeModel extends BaseModule implements NoticeListView.NoticeListViewListener,
        NoticeDetailView.NoticeDetailViewListener {

    NoticeLayout layout;
    /**
     * Last page shown; 0 before the first arrives.
     */
    private int page;
    /**
     * Set when a request is sent and cleared in onPageLoaded on success or failure. While it is
     * set, refreshes and next-page requests are ignored.
     */
    private boolean loading;

    public NoticeModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        InitConfig notes = SdkConfigManager.getInstance().getNotes();
        layout = new NoticeLayout(activity, notes != null ? notes.getName() : null);
        layout.getHeader().setCloseClickListener(new NoticeCloseListener(this));
        layout.getHeader().setBackClickListener(new NoticeBackListener(this));
        layout.getListView().setLoadListener(this);
        layout.getListView().getAdapter().setLinkListener(this);
        activity.setContentView(layout);
        load(1);
    }

    private void load(int page) {
        loading = true;
        NoticeManager.getInstance().requestNotices(activity, page, new NoticePageCallback(this, page));
    }

    /**
     * notices is null when the page could not be fetched.
     */
    void onPageLoaded(int page, List<Notice> notices) {
        loading = false;
        layout.getLoadingBar().setVisibility(View.GONE);
        layout.getListView().setRefreshing(false);
        if (notices == null) {
            ToastUtil.show(activity, "公告加载失败");
            // On failure page keeps its old value, so the next scroll to the end asks for the same
            // next page again.
            return;
        }
        NoticeDetailView adapter = layout.getListView().getAdapter();
        // A first page, at opening or on refresh, replaces the list and records its newest id as
        // read. Later pages are appended.
        if (page == 1) {
            adapter.replaceNotices(notices);
            NoticeManager.getInstance().updateLatest(activity, notices);
            NoticeManager.getInstance().markAllRead(activity);
        } else {
            adapter.appendNotices(notices);
        }
        this.page = page;
        // Only the trailing row left: there is no notice.
        layout.getPlaceholder().setVisibility(adapter.getCount() < 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(int firstId) {
        if (loading) {
            layout.getListView().setRefreshing(false);
            return;
        }
        // A refresh always restarts from page 1, whatever firstId is.
        load(1);
    }

    @Override
    public void onPageScroll(int firstVisibleItem) {
        // page > 0 holds back next-page requests until a first page has arrived. For example,
        // after page 2 has loaded the next request is page 3.
        if (!loading && page > 0) {
            load(page + 1);
        }
    }

    @Override
    public void onLinkClick(String url) {
        EventReporter.reportEvent(activity, EventReporter.CLICK_NOTE_DETAIL_EVENT, "查看公告详情");
        layout.getFooter().loadUrl(url);
        layout.getFooter().setVisibility(View.VISIBLE);
        layout.getHeader().setButtonsVisibility(View.VISIBLE, View.VISIBLE);
    }

    /**
     * Leaves a notice's page for the list; false when the list is already showing.
     */
    boolean closeDetail() {
        if (layout.getFooter().getVisibility() != View.VISIBLE) {
            return false;
        }
        layout.getFooter().setVisibility(View.GONE);
        layout.getHeader().setButtonsVisibility(View.GONE, View.VISIBLE);
        return true;
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        // Short-circuiting means closeDetail runs only on a back key press. True consumes the key;
        // false, when the list is already showing, leaves the key to the activity.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && closeDetail();
    }
}
