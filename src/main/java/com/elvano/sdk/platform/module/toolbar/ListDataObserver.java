/*
 * Adapter observer for the horizontal list view. A change sets the view's dataChanged flag while
 * holding the view's own lock. An invalidation calls reset instead. Both cases then redraw and
 * request layout.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView owner) {
        this.listView = owner;
    }

    public void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
