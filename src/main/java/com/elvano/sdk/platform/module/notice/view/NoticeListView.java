/*
 * Pull-to-refresh wrapper around a ListView backed by a NoticeDetailView adapter. A pull gesture
 * asks the registered listener to load, passing the id of the first notice now shown; scroll
 * events go to a NoticeScrollListener that receives this view. Owners set the listener and fill
 * the list through getAdapter().
 */
package com.elvano.sdk.platform.module.notice.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

public class NoticeListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so one flag is shared by every NoticeListView instance.
     */
    public static boolean autoLoadEnabled = true;
    ListView listView;
    NoticeListViewListener loadListener;
    NoticeDetailView adapter;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public NoticeListView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        setColorSchemeColors(0xFFFFA72B);
        // Pull distance in pixels that the user must drag before a refresh fires.
        setDistanceToTriggerSync(100);
        setSize(SwipeRefreshLayout.DEFAULT);
        setBackgroundColor(0xFFEBEBEB);
        setOnRefreshListener(this);
        listView = new ListView(context);
        adapter = new NoticeDetailView(context);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setClickable(false);
        listView.setFocusable(false);
        // The ListView is added as the only child, because SwipeRefreshLayout tracks one child for
        // its scroll and pull checks.
        this.addView(listView);

        listView.setOnScrollListener(new NoticeScrollListener(this));
    }


    public void setLoadListener(NoticeListViewListener loadListener) {
        this.loadListener = loadListener;
    }

    public NoticeDetailView getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Without a listener a pull does nothing. The id is 0 while the adapter holds no real
        // notice.
        if (loadListener != null) {
            loadListener.onLoadMore(adapter.getFirstNoticeId());
        }
    }

    public interface NoticeListViewListener {
        public void onPageScroll(int firstVisibleItem);

        public void onLoadMore(int firstId);
    }
}
