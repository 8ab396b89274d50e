/*
 * Starts playback as soon as the asynchronously prepared player is ready.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.media.MediaPlayer;

class PlayPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
