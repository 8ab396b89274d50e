/*
 * Runnable whose only work is to request a new layout pass on the horizontal list view it holds.
 */
package com.elvano.sdk.platform.module.toolbar;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView owner) {
        this.listView = owner;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
