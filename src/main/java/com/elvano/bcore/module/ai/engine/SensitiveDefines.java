package com.elvano.bcore.module.ai.engine;

/**
 * The speech engines' account and voice settings. AIHandler fills them from the init config's
 * hs_speech_config and from the current model; an empty value there keeps the one held here.
 * The engines read them when they are configured (ids and clusters) and before each synthesis
 * (voice).
 */
public class SensitiveDefines {
    // 账号：由初始化接口下发
    public static String APPID = "";
    /** "Bearer;" followed by the access token. */
    public static String TOKEN = "";
    public static String ASR_DEFAULT_CLUSTER = "";
    public static String TTS_DEFAULT_CLUSTER = "";
    /** Empty: no hot-word table is sent. */
    public static String BOOSTING_TABLE_ID = "";

    // 音色：由当前模型下发
    public static String VOICE_STRING = "";
    public static String VOICE_TYPE_ONLINE_STRING = "";
    public static String VOICE_EMOTION_STRING = "";
    public static String TTS_LANGUAGE_STRING = "";
    public static double TTS_SPEED_RATIO_DOUBLE = 1.0;
    public static double TTS_VOLUME_RATIO_DOUBLE = 1.0;
    public static double TTS_PITCH_RATIO_DOUBLE = 1.0;
}
