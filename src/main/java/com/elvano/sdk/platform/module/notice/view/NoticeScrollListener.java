package com.elvano.sdk.platform.module.notice.view;

import android.widget.AbsListView;

/**
 * When the trailing row comes into view and more notices may follow, asks the owner's listener
 * for the next page (while autoLoadEnabled).
 */
class NoticeScrollListener implements AbsListView.OnScrollListener {
    final NoticeListView owner;

    NoticeScrollListener(NoticeListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (NoticeListView.autoLoadEnabled && owner.loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && owner.adapter.hasMore()) {
            owner.loadListener.onPageScroll(firstVisibleItem);
        }
    }
}
