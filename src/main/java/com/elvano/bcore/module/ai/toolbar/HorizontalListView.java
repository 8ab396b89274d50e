package com.elvano.bcore.module.ai.toolbar;

import android.content.Context;

/**
 * The horizontal item list of ListLayout: the platform toolbar's list, with the scroll calls under
 * the names ListLayout uses.
 */
public class HorizontalListView extends com.elvano.sdk.platform.module.toolbar.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public void scrollToEnd() {
        startScroll();
    }

    public void scrollToStart() {
        stopScroll();
    }
}
