// Stand-in for the speech engine SDK's engine interface (com.bytedance.speech.speechengine.SpeechEngine),
// which no registry serves; SpeechEngineGenerator makes the in-process engine behind it.
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void setContext(Context context);

    String getVersion();

    int initEngine();

    void setListener(SpeechListener listener);

    int sendDirective(int directive, String data);

    void destroyEngine();

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    void setOptionDouble(String key, double value);
}
