/*
 * Forwards a button tap to togglePlay, which starts playback or stops a running one.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final NoticeReporter item;

    PlayClickListener(NoticeReporter item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.togglePlay();
    }
}
