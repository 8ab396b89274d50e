package com.elvano.bcore.module.ai.toolbar;

/**
 * Speech callbacks: TTS errors arrive as int codes, ASR errors as messages.
 */
public interface SpeechEngineListener {
    void onBeginPlay(String recognizeText);

    void onFinishPlay();

    void onTtsEngineError(int code);

    void onAsrEngineError(String errorMsg);

    /**
     * 模糊识别结果
     *
     * @param num    第num个语句
     * @param result 识别内容
     */
    void onAsrPartialResult(int num, String result);
}
