/*
 * Forwards a click to the item's openLink, which acts only when a link and a listener exist.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final NoticeItemView item;

    LinkClickListener(NoticeItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.openLink();
    }
}
