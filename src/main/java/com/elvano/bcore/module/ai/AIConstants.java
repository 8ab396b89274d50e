/*
 * Holds the AI module's fixed values in one place: the name and version that AIModule reports,
 * init endpoints and request paths, storage keys, user-facing Chinese texts, numeric result codes,
 * callback function names and guide-stage markers.
 */
package com.elvano.bcore.module.ai;

public class AIConstants {
    /**
     * AIModule.getModuleName returns this value, so it is also the module name that
     * AIModule.callFunction passes to ClassUtils.invoke.
     */
    public static final String MODULE_NAME = "aisdk";
    public static final String MODULE_VERSION = "2.0.8";
    /**
     * Two init endpoints are kept side by side; nothing in this class chooses between them.
     */
    public static final String GET_URL = "https://ai-api.example/v2/init";
    public static final String GET_URL_QA = "https://qa-ai-api.example/v2/init";

    /**
     * Relative paths with no leading slash, unlike the full init URLs above.
     */
    public static final String GET_SEND = "beta/send";

    public static final String GET_SETTING = "beta/setting";

    public static final int MAX_LENGTH = 80;
    public static final int MIN_LENGTH = 50;

    /**
     * Key strings for the toolbar's x and y position and the guide type.
     */
    public static final String KEY_TOOLBAR_X = "toolbar_x";
    public static final String KEY_TOOLBAR_Y = "toolbar_y";
    public static final String KEY_GUIDE_TYPE = "guide_type";
    public static final String KEY_DISPLAY = "0";
    /**
     * User-facing prompt texts are kept here so that changing the wording touches only this file.
     */
    public static final String STRING_GUIDE_ONE = "这是你的游戏助手，试试叫醒TA！";
    public static final String STRING_GUIDE_TWO = "你好呀！我是小游酱，你游戏中的活力伙伴。试着用语音跟我说点什么吧？";
    public static final String STRING_GUIDE_THREE = "同时，你也可以通过语音指令告诉我“切换角色”，“打开页面”，“去休眠”！";
    public static final String STRING_FINISH_PLAY = "😊🥱🐱。";

    public static final String STRING_RECORDING = "录音中...";
    public static final String STRING_TIPS = "内容均由AI生成，请规范使用！";
    public static final String STRING_INPUT_RISK_TEXT = "哎呀呀，您的输入包含敏感内容哟，快重新组织一下语言吧！";

    public static final String STRING_OUTPUT_RISK_TEXT = "哎呀呀，似乎触发了敏感词汇哟，试试重新提问吧！";
    public static final String STRING_TOKEN_EXPIRATION = "系统异常，请重试！";
    /**
     * These three command phrases also appear word for word inside STRING_GUIDE_THREE, so changing
     * one without the other makes the guide text disagree with the command.
     */
    public static final String STRING_SELECT_MODEL = "切换角色";
    public static final String STRING_MODEL_SELECTING = "切换角色中，请稍候！";
    public static final String STRING_MODEL_SLEEP = "去休眠";
    public static final String STRING_OPEN_AI = "打开页面";

    public static final String STRING_UNSUPPORTED = "该设备暂不支持该功能！";

    /**
     * The result codes are named for input risk, stream close, token expiry, two TTS errors and
     * record timeout; CODE_SSE_CLOSE has the same value, 200, as KEY_GUIDE_STAGE_TWO.
     */
    public static final int CODE_INPUT_RISK = 513;
    public static final int CODE_SSE_CLOSE = 200;
    public static final int CODE_TOKEN_EXPIRATION = 403;

    public static final int CODE_TTS_INVALID_REQUEST = 3001;
    public static final int CODE_TTS_PERMISSION_DENIED = 3002;

    public static final int CODE_RECORD_TIMEOUT = 1013;

    public static final int ID_IMAGE_ID = 101;

    /**
     * Each callback name is paired with a description: pause game audio when the AI page opens,
     * and resume it when the page closes.
     */
    public static final String FUNCTION_OPEN = "AIH5ViewDidOpen";
    public static final String FUNCTION_OPEN_STRING = "AI页面打开，请在收到此回调后暂停游戏声音";
    public static final String FUNCTION_CLOSE = "AIH5ViewDidClose";
    public static final String FUNCTION_CLOSE_STRING = "AI页面关闭，请在收到此回调后恢复游戏声音";

    public static final long TIME_ONE_THOUSAND = 1000;
    public static final long TIME_FIVE_HUNDRED = 500;
    public static final long TIME_TEN_THOUSAND = 10000;

    /**
     * Stages rise in number from -1 through 200, 201 (end of stage two), 300 and 400, so stage
     * order matches numeric order.
     */
    public static final int KEY_GUIDE_STAGE_ONE = -1;
    public static final int KEY_GUIDE_STAGE_TWO = 200;
    public static final int KEY_GUIDE_STAGE_TWO_END = 201;
    public static final int KEY_GUIDE_STAGE_THREE = 300;
    public static final int KEY_GUIDE_STAGE_FOUR = 400;
    /**
     * For the third guide chat, 1 means show and 2 means hide.
     */
    public static final int HIDE_THIRD_GUIDE_CHAT = 2;
    public static final int SHOW_THIRD_GUIDE_CHAT = 1;
}
