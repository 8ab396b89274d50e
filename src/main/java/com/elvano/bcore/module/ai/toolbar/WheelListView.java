package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The model wheel: a list that, when a scroll ends, brings the row nearest its middle to the
 * middle and reports that row's adapter position through onSelectionChange.
 */
public class WheelListView extends ListView {
    private onModelLayoutListener mListener;

    public WheelListView(Context context) {
        super(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setSelectionChangeListener(onModelLayoutListener listener) {
        mListener = listener;
    }

    /**
     * A row off the middle is scrolled there first; the scroll ends in this method again, and the
     * centred row is reported then.
     */
    private void settle() {
        View centre = null;
        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = child.getTop() + child.getHeight() / 2 - getHeight() / 2;
            if (centre == null || Math.abs(distance) < Math.abs(offset)) {
                centre = child;
                offset = distance;
            }
        }
        if (centre == null) {
            return;
        }
        if (offset != 0 && canScrollList(offset)) {
            smoothScrollBy(offset, 100);
            return;
        }
        if (mListener != null) {
            mListener.onSelectionChange(getPositionForView(centre));
        }
    }
}
