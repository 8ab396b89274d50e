/*
 * When the sound ends, calls stop, so the player is released and the button shows its play label
 * again.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final NoticeReporter item;

    PlayCompletionListener(NoticeReporter item) {
        this.item = item;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        item.stop();
    }
}
