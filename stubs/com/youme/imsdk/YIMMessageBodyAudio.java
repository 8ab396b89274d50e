// Stand-in for the YouMe IM SDK's voice message body (com.youme.imsdk.YIMMessageBodyAudio): the text
// recognised from the recording and its length in seconds.
package com.youme.imsdk;

public class YIMMessageBodyAudio {
    private final String text;
    private final int audioTime;

    YIMMessageBodyAudio(String text, int audioTime) {
        this.text = text;
        this.audioTime = audioTime;
    }

    public String getText() {
        return text;
    }

    public int getAudioTime() {
        return audioTime;
    }
}
