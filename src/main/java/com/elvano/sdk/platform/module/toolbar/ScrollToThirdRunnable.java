/*
 * Sets the list view's scroller target to a third of its layout-param width, e.g. 900 px gives
 * 300, then requests layout.
 */
package com.elvano.sdk.platform.module.toolbar;

class ScrollToThirdRunnable implements Runnable {
    final HorizontalListView listView;

    ScrollToThirdRunnable(HorizontalListView owner) {
        this.listView = owner;
    }

    public void run() {
        this.listView.scroller.setFinalX(this.listView.getLayoutParams().width / 3);
        this.listView.requestLayout();
    }
}
