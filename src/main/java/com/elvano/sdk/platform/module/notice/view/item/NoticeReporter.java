/*
 * Builds a card of a title and one button that toggles MediaPlayer playback of the bound notice's
 * url. The player field is non-null from the tap that starts playback until stop releases it.
 * Completion, a second tap, rebinding and leaving the window all end in stop.
 */
package com.elvano.sdk.platform.module.notice.view.item;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.base.response.Notice;
import com.elvano.sdk.platform.module.notice.view.NoticeDetailView;
import com.elvano.sdk.platform.strings.ColorConstants;
import com.elvano.sdk.platform.strings.TextSizeConstants;

import java.io.IOException;

/**
 * Voice notice: the title with a button that plays the notice's mp3 (its url) and stops it
 * again.
 */
public class NoticeReporter extends NoticeItemView {

    private TextView titleView;
    private Button playButton;
    private MediaPlayer player;

    public NoticeReporter(Context context, NoticeDetailView.NoticeDetailViewListener listener) {
        super(context, listener);
        titleView = createText(16, ColorConstants.COLOR_FF1B1B1B);
        // The button has no label until bind calls stop, which sets it.
        playButton = new Button(context);
        playButton.setTextSize(TextSizeConstants.SIZE_14);
        playButton.setOnClickListener(new PlayClickListener(this));
        addView(titleView);
        addView(playButton);
    }

    @Override
    protected void bind(Notice notice) {
        // A recycled row stops the previous notice's sound.
        stop();
        setText(titleView, notice.getTitle());
    }

    void togglePlay() {
        // A player already exists while it is preparing or playing, so this tap stops it instead
        // of starting a new one.
        if (player != null) {
            stop();
            return;
        }
        player = new MediaPlayer();
        try {
            // link holds the url that setNotice stored before bind, so playback uses the notice
            // currently shown.
            player.setDataSource(link);
            player.setOnPreparedListener(new PlayPreparedListener());
            player.setOnCompletionListener(new PlayCompletionListener(this));
            // Preparation runs asynchronously and PlayPreparedListener starts the sound when it is
            // ready; the label switches at once.
            player.prepareAsync();
            playButton.setText("停止");
        } catch (IOException e) {
            Logger.error("notice audio: " + e.getMessage());
            // stop releases the half-set-up player and restores the play label.
            stop();
        }
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playButton.setText("播放语音");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
