/*
 * Moves the list view's scroller target back to x = 0 and requests layout so the new offset is
 * applied.
 */
package com.elvano.sdk.platform.module.toolbar;

class ScrollToStartRunnable implements Runnable {
    final HorizontalListView listView;

    ScrollToStartRunnable(HorizontalListView owner) {
        this.listView = owner;
    }

    public void run() {
        this.listView.scroller.setFinalX(0);
        this.listView.requestLayout();
    }
}
