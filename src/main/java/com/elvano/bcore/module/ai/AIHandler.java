/*
 * Runs an in-game voice assistant shown as a floating toolbar. It fetches per-role settings and a
 * list of speech models from a server, then runs a loop: speech recognition captures the player's
 * words, dealRecordMsg either acts on a voice keyword or streams a chat reply over SSE, and
 * buildString cuts that reply into punctuation-bounded pieces for speech synthesis. The
 * singleton's flags isSleep, isModelSelecting, isOpenAIH5 and isSseClose decide what the engine
 * and stream callbacks may show or speak, and guideType drives a saved first-use tutorial. The
 * game must call init, then enterGame, which creates the message handler and engines, and then
 * AIShowFloatView before the toolbar can appear. Toolbar and toast work is posted to the
 * activity's UI thread because it is also reached from network and engine callbacks.
 */
package com.elvano.bcore.module.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.supersdk.bcore.platform.internal.PlatformData;
import com.supersdk.framework.constant.PreferenceTools;
import com.supersdk.openapi.SuperSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.ai.Bean.ModelListBean;
import com.elvano.bcore.module.ai.Bean.SpeechModelBean;
import com.elvano.bcore.module.ai.engine.AsrSpeechEngineConfig;
import com.elvano.bcore.module.ai.engine.SensitiveDefines;
import com.elvano.bcore.module.ai.engine.TtsSpeechEngineConfig;
import com.elvano.bcore.module.ai.permission.PermissionActivity;
import com.elvano.bcore.module.ai.permission.PermissionUtils;
import com.elvano.bcore.module.ai.toolbar.GestureTapListener;
import com.elvano.bcore.module.ai.toolbar.SelectLayoutListener;
import com.elvano.bcore.module.ai.toolbar.SpeechEngineListener;
import com.elvano.bcore.module.ai.toolbar.ToolBar;
import com.elvano.bcore.module.ai.toolbar.onModelLayoutListener;
import com.elvano.bcore.module.ai.util.AICallBack;
import com.elvano.bcore.module.ai.util.AIHttp;
import com.elvano.bcore.module.ai.util.AISseCallBack;
import com.elvano.bcore.module.ai.util.OkHttpCallBack;
import com.elvano.bcore.module.ai.util.OkhttpHelper;
import com.elvano.bcore.module.ai.util.Utils;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.sse.EventSource;

import org.json.JSONException;
import org.json.JSONObject;
import com.elvano.bcore.module.ai.permission.PermissionConstant;

public class AIHandler {
    //单次合成文本最大长度
    private static final int MAX_SENTENCE_LENGTH = 80;
    // 录音超时错误码
    private static final String RECORD_TIMEOUT = "1013";
    /**
     * Chat API root taken from "api_url" in the init response; sendSse and setH5ModelChange append
     * their endpoint paths to it, so it must be set before either runs.
     */
    private String url_base;
    /**
     * Endpoint that initConfig queries; init picks it from serverEnv, where "1" selects the QA
     * host.
     */
    private String url_token;
    /**
     * H5 page address from the init response; openH5AI refuses to open the page while it is empty.
     */
    public String url_h5;
    /**
     * Passed to the H5 page inside the "extend" object by openH5AI.
     */
    public String orientation = "0";
    /**
     * Server visibility switch: openFloat refuses to show the toolbar while it equals "0", and
     * AIHidenFloatView forces it back to "0".
     */
    public String display = "0";
    /**
     * Minimum role level for the toolbar; openFloat compares role_level against it, so with
     * display_level 10 a level 9 role sees nothing until levelUp reports 10.
     */
    public int display_level = 0;
    public String game_id;
    public String op_game_id;
    /**
     * Prepended to account wherever the account is sent to the chat API, in both sendSse and
     * setH5ModelChange.
     */
    public String account_prefix;
    public String account = "";
    public int role_level = 0;

    /**
     * Server token from the init response, handed to OkhttpHelper with every SSE and settings
     * request; a 403 on the stream makes initConfig fetch a new one.
     */
    public String token;
    public String type;
    /**
     * Key of the active speech model in speechModelBeans; it is changed only by initConfig,
     * changeModel and an H5 model switch.
     */
    public String current_model_type;
    /**
     * Model picked in the role picker but not yet applied; onChoose and dealSseClose read it, and
     * initConfig resets it to the server's current model.
     */
    private String selectModelType;
    /**
     * Bean whose icons and voice settings are live; setIconImg reads it when its runnable runs, so
     * it must be non-null before the toolbar sleeps or wakes.
     */
    private SpeechModelBean currentModelBean;
    /**
     * Reply text received but not yet handed to synthesis; buildString appends to it and keeps the
     * unspoken tail, and stopTts empties it.
     */
    public StringBuffer tempContent = new StringBuffer();
    /**
     * Text the chat bubble shows; showChat appends to it and a cleared call starts it over.
     */
    public StringBuffer showChatText = new StringBuffer();
    private boolean isSynthesisText = true;
    /**
     * Kept across dealMsg calls, so a bracket opened in one streamed chunk keeps hiding text until
     * a later chunk closes it.
     */
    private boolean isHaveLeft = false;
    private Activity mActivity;
    /**
     * Set only by AIShowFloatView and cleared by AIHidenFloatView and onDestroy; openFloat and
     * onPause do nothing while it is false.
     */
    private boolean isGameCall = false;
    private boolean isOpenAIH5 = false;//AI H5页面当前是否打开
    //引导状态，-1——未开始引导，200/201/300——引导中，400——引导完成
    private int guideType = -1;
    /**
     * Starts true, so the assistant is asleep until setToolBarWake; setToolBarSleep acts only on
     * the awake-to-asleep transition.
     */
    private boolean isSleep = true;
    /**
     * Last map from enterGame or levelUp; initConfig reads role_id, level and server_id from it,
     * so enterGame must run before any initConfig.
     */
    private Map<String, Object> gameData;

    // 模型集合
    private LinkedHashMap<String, SpeechModelBean> speechModelBeans = new LinkedHashMap<>();
    //记录点击参数
    private long mLastToolbarClickTime = 0L;
    /**
     * Each toolbar action keeps its own timestamp, so a click on one action does not debounce
     * another.
     */
    private long mLastChatClickTime = 0L;
    private long mLastH5ClickTime = 0L;
    private long mLastModelClickTime = 0L;
    /**
     * Recognition time, in milliseconds, at which asrText last changed; onAsrPartialResult
     * measures stability from it.
     */
    private long asrDuration = 0L;

    /**
     * Speech credentials block from the init response; initHsConfig copies its fields into
     * SensitiveDefines.
     */
    private JSONObject hs_speech_config;
    /**
     * Last partial recognition text, compared with each new partial result to detect that the
     * player stopped talking.
     */
    private String asrText;
    /**
     * Created by enterGame; onFinishPlay posts delayed tutorial steps to it, so it must exist
     * before the tutorial reaches stage 201.
     */
    private Handler viewHandler;
    private static final int SHOW_GUIDE_THREE_VIEW_MSG = 0x01;//展示引导第三阶段文案
    private static final int GUIDE_FINISH_MSG = 0x02;//引导阶段结束
    /**
     * When true, the next finished playback after the tutorial puts the assistant to sleep instead
     * of recording again; it is set after an error message is queued for speech.
     */
    private Boolean isTokenExpired = false;//是否token过期
    private boolean isModelSelecting = false;//选择角色中

    //轮询是否关闭
    private boolean isSseClose = true;
    //输出风控关闭
    private boolean isOutputRisk = false;
    //悬浮球
    private ToolBar mToolBar;
    /**
     * One listener serves both the recognition and the synthesis engine, so every engine event
     * passes through the flag checks in initHsEngine.
     */
    private SpeechEngineListener mSpeechEngineListener;

    /**
     * Holder idiom: InstanceImpl is loaded, and the single instance built, on the first
     * getInstance call, and class initialisation runs only once even across threads.
     */
    public static final AIHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final AIHandler mInstance = new AIHandler();
    }

    /**
     * Picks the init endpoint first, so initConfig has a URL even when the device is x86; on x86
     * it returns before the speech environment and toolbar are prepared, so mToolBar stays null.
     */
    public void init(Activity activity, String serverEnv) {
        BCoreLog.d("AIModule AIHandler init");
        mActivity = activity;
        if ("1".equals(serverEnv)) {
            url_token = "https://qa-assistant-api.example/v2/init";
        } else {
            url_token = "https://assistant-api.example/v2/init";
        }
        if (Utils.isRunX86()) {
            BCoreLog.d("AIModule AIHandler init 不支持x86架构 ");
            return;
        }
        // 准备语音引擎环境
        SpeechEngineGenerator.PrepareEnvironment(AIModule.getInstance().getActivity(), AIModule.getInstance().getActivity().getApplication());

        // Restores tutorial progress written earlier by PreferenceTools.saveInt under the same
        // key.
        guideType = PreferenceTools.getInt(mActivity, "guide_type");

        // The toolbar is created before the listeners because setToolbarListener returns without
        // attaching anything while mToolBar is null.
        createToolbar();
        setToolbarListener();
    }

    /**
     * Attaches the tap, menu and role-picker listeners; each one reads and changes the shared
     * flags, so their effect depends on isSleep, guideType and isModelSelecting at the moment of
     * the tap.
     */
    private void setToolbarListener() {
        if (mToolBar == null) {
            BCoreLog.d("AIModule setToolbarListener return");
            return;
        }
        mToolBar.setGestureTapListener(new GestureTapListener() {
            @Override
            public void onSingleTap() {
                // One-second debounce: a tap at 5000 ms followed by one at 5600 ms gives 600 <
                // 1000, so the second is dropped; the timestamp moves only when a tap is accepted.
                if (System.currentTimeMillis() - mLastToolbarClickTime < 1000L) {
                    BCoreLog.d("AIModule onSingleTap calls too frequently");
                    return;
                }
                mLastToolbarClickTime = System.currentTimeMillis();
                BCoreLog.d("AIModule onSingleTap guideType ==" + guideType);
                // While the role picker is open it owns the taps, so the ball ignores them.
                if (mToolBar.isModelShown()) {
                    BCoreLog.d("AIModule isModelShown ==");
                    return;
                }
                // During tutorial stages 200, 201 and 300 taps are ignored so the scripted speech
                // is not broken; states -1 and 400 reach guideTap unless a role switch is still
                // pending.
                switch (guideType) {
                    case 200:
                    case 201:
                    case 300:
                        break;
                    default:
                        if (isModelSelecting) {
                            BCoreLog.d("AIModule onSingleTap 选择角色中，点击无效");
                            return;
                        }
                        guideTap();
                        break;
                }
            }
        });

        mToolBar.setSelectLayoutListener(new SelectLayoutListener() {
            // Chat button: needs microphone permission first; in tutorial state -1 it starts the
            // tutorial, otherwise it toggles between recording and sleep.
            @Override
            public void onChat() {
                if (System.currentTimeMillis() - mLastChatClickTime < 1000L) {
                    BCoreLog.d("AIModule onChat calls too frequently");
                    return;
                }
                mLastChatClickTime = System.currentTimeMillis();
                // Without permission it only launches the permission screen; the select menu stays
                // open and no state changes.
                if (!PermissionUtils.isPermission(mActivity)) {
                    requestPermission();
                    return;
                }
                hideSelectView();
                // First chat starts tutorial stage 200 and saves it; guideTap then plays the
                // greeting, and onFinishPlay moves on to 201.
                if (guideType == -1) {
                    guideType = 200;
                    PreferenceTools.saveInt(mActivity, "guide_type", guideType);
                    guideTap();
                } else {
                    BCoreLog.d("AIModule onChat isSleep ==" + isSleep);
                    // Asleep: show the recording text and wake with recognition; awake: sleep and
                    // stop recognition.
                    if (isSleep) {
                        showRecordChat();
                        setToolBarWake(true);
                    } else {
                        setToolBarSleep(true);
                    }
                }
            }

            // Opens the H5 page; devices at API level 27 or lower only get a toast, and the bubble
            // comes back if the assistant is awake.
            @Override
            public void onOpenH5() {
                if (System.currentTimeMillis() - mLastH5ClickTime < 1000L) {
                    BCoreLog.d("AIModule onOpenH5 calls too frequently");
                    return;
                }
                mLastH5ClickTime = System.currentTimeMillis();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    BCoreLog.d("AIModule onOpenH5 8.0以下不打开H5界面");
                    showToast("该设备暂不支持该功能！");
                    hideSelectView();
                    if (!isSleep) {
                        showChat("", false);
                    }
                } else {
                    // Sleeping first stops recording and synthesis; initConfig(true) then fetches
                    // a fresh token and URL and opens the page from its callback.
                    setToolBarSleep(true);
                    initConfig(true);
                }
            }

            // Opens the role picker at the current model's index in speechModelBeans insertion
            // order.
            @Override
            public void onModelSelect() {
                if (System.currentTimeMillis() - mLastModelClickTime < 1000L) {
                    BCoreLog.d("AIModule onModelSelect calls too frequently");
                    return;
                }
                mLastModelClickTime = System.currentTimeMillis();
                hideSelectView();
                // Returns -1 when current_model_type is not among the keys, for example before any
                // model list has loaded.
                int position = getPositionOfKey(speechModelBeans, current_model_type);
                BCoreLog.d("AIModule 当前选中模型:" + current_model_type + " position:" + position);
                showModelView(position);
            }
        });

        mToolBar.setSelectionChangeListener(new onModelLayoutListener() {
            @Override
            public void onSelectionChange(int position) {
                BCoreLog.d("AIModule onSelectionChange position = " + position);
                // The pending selection is updated only when the picker holds more than three
                // models; otherwise selectModelType keeps its earlier value.
                if (mToolBar.getModelList().size() > 3) {
                    selectModelType = mToolBar.getModelList().get(position).getType();
                }
            }

            @Override
            public void onBack() {
                hideModuleView();
                if (!isSleep) {
                    showChat("", false);
                }
            }

            // Closing the picker restores the bubble if the assistant is awake; a switch happens
            // only for a non-empty type that differs from the current one.
            @Override
            public void onChoose() {
                BCoreLog.d("AIModule onChoose type = " + selectModelType);
                hideModuleView();
                if (!isSleep) {
                    showChat("", false);
                }
                if (TextUtils.isEmpty(selectModelType)) {
                    return;
                }
                if (selectModelType.equals(current_model_type)) {
                    BCoreLog.d("AIModule onChoose 选中的模型和当前模型一致，不切换");
                    return;
                }
                // isFromH5 is false, so the switch goes through the server settings request in
                // setH5ModelChange.
                selectAiModel(selectModelType, false);
            }
        });
    }

    /**
     * Bound to the main looper, so delayed tutorial messages run on the UI thread whichever thread
     * posted them.
     */
    private void initHandler() {
        viewHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW_GUIDE_THREE_VIEW_MSG:
                        BCoreLog.d("AIModule showGuideThreeView");
                        showGuideThreeView();
                        break;
                    case GUIDE_FINISH_MSG:
                        guideFinish();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Order matters: gameData must be stored before initConfig reads it, and initConfig sets
     * account synchronously before its request, so initHsEngine gets the account for both engines.
     */
    public void enterGame(Map<String, Object> gameData) {
        this.gameData = gameData;
        op_game_id = StringUtil.toString(gameData.get("op_game_id"));
        initHandler();
        initConfig(false);
        initHsEngine();
    }

    /**
     * A level that does not parse as an integer throws inside the try, so role_level keeps its old
     * value and openFloat is not called.
     */
    public void levelUp(Map<String, Object> gameData) {
        this.gameData = gameData;
        try {
            int curLevel = Integer.parseInt(String.valueOf(gameData.get("level")));
            role_level = curLevel;
            // Lets the toolbar appear as soon as role_level reaches display_level, if the game has
            // called AIShowFloatView and display is not "0".
            openFloat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the session from the init endpoint: sends game, account, role, op and server ids,
     * and on success refreshes URLs, token, model type, speech credentials and the model list,
     * then shows or hides the toolbar. isOpenH5 makes the callback open the H5 page after showing
     * the toolbar.
     */
    public void initConfig(boolean isOpenH5) {
        String role_id = StringUtil.toString(gameData.get("role_id"));
        account = PlatformData.getInstance().getGameData().getOsdkUserId();
        game_id = ConfigHandler.getInstance().getGameId();
        role_level = Integer.parseInt(String.valueOf(gameData.get("level")));
        String old_op_id = ConfigHandler.getInstance().getOpId();

        String server_id = StringUtil.toString(gameData.get("server_id"));
        // Both ids are required; without them no request is sent and the fields from the last
        // successful response stay in use.
        if (TextUtils.isEmpty(server_id) || TextUtils.isEmpty(op_game_id)) {
            BCoreLog.d("AIModule initConfig server_id或op_game_id为空，直接返回");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("game_id", game_id);
        params.put("account", account);
        // A null role id is sent as an empty string so the parameter is always present.
        params.put("role_id", role_id == null ? "" : role_id);
        params.put("op_id", old_op_id);
        params.put("server_id", server_id);
        params.put("op_game_id", op_game_id);

        AIHttp.getUrl(url_token, params, new AICallBack() {
            @Override
            public void callBack(JSONObject jsonObject) {
                // Status 0 is the only success value; any other status is logged and all previous
                // state is kept.
                if (jsonObject.optInt("status") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        url_h5 = data.optString("url");
                        orientation = data.optString("orientation");
                        display_level = data.optInt("display_level");
                        token = data.optString("token");
                        type = data.optString("type");
                        // Both the current and the pending model are reset to the server's value,
                        // which discards any picker choice that was not applied.
                        current_model_type = data.optString("model_type");
                        selectModelType = data.optString("model_type");
                        account_prefix = data.optString("account_prefix");

                        // Missing model list or api_url ends the update here, so display and the
                        // speech settings keep their earlier values even though the token and type
                        // fields were already overwritten.
                        JSONObject model_list = data.optJSONObject("model_list");
                        if (model_list == null) {
                            BCoreLog.d("AIModule model_list为空，直接返回");
                            return;
                        }

                        url_base = data.optString("api_url");
                        if (TextUtils.isEmpty(url_base)) {
                            BCoreLog.d("AIModule url_base为空，直接返回");
                            return;
                        }
                        display = data.optString("display");
                        // Credentials go in before the model list because initHsModelList applies
                        // the current model's voice settings as it loads it.
                        initHsConfig(data);
                        initHsModelList(model_list);
                        // display "0" runs AIHidenFloatView, which also clears isGameCall, so the
                        // toolbar stays hidden until the game calls AIShowFloatView again.
                        if ("0".equals(display)) {
                            AIHidenFloatView(null);
                        } else {
                            BCoreLog.d("AIModule AIModule 获取到url链接");
                            openFloat();
                            // The H5 page opens only in the visible branch, after openFloat.
                            if (isOpenH5) {
                                openH5AI();
                            }
                        }
                    }
                } else {
                    BCoreLog.d("AIModule AIHandler getUrl 请求失败");
                }
            }
        });
    }

    /**
     * 初始化火山引擎配置
     *
     * @param data
     */
    private void initHsConfig(JSONObject data) {
        // Each non-empty field overwrites a static value in SensitiveDefines, and an empty one
        // keeps the previous value.
        BCoreLog.d("AIModule AIHandler 初始化火山引擎配置");
        hs_speech_config = data.optJSONObject("hs_speech_config");
        String app_id = hs_speech_config.optString("app_id");
        if (!TextUtils.isEmpty(app_id)) {
            SensitiveDefines.APPID = app_id;
        }
        String access_token = hs_speech_config.optString("access_token");
        if (!TextUtils.isEmpty(access_token)) {
            // The token is stored with a "Bearer;" prefix: an access_token of "abc" becomes
            // "Bearer;abc".
            SensitiveDefines.TOKEN = "Bearer;" + access_token;
        }
        String asr_cluster_id = hs_speech_config.optString("asr_cluster_id");
        if (!TextUtils.isEmpty(asr_cluster_id)) {
            SensitiveDefines.ASR_DEFAULT_CLUSTER = asr_cluster_id;
        }
        String tts_cluster_id = hs_speech_config.optString("tts_cluster_id");
        if (!TextUtils.isEmpty(tts_cluster_id)) {
            SensitiveDefines.TTS_DEFAULT_CLUSTER = tts_cluster_id;
        }
        String boosting_table_id = hs_speech_config.optString("boosting_table_id");
        if (!TextUtils.isEmpty(boosting_table_id)) {
            SensitiveDefines.BOOSTING_TABLE_ID = boosting_table_id;
        }
    }

    private void initHsModelList(JSONObject model_list) {
        // Keys follow the JSON object's iteration order and are inserted into the LinkedHashMap in
        // that order, which is the order the picker and getPositionOfKey use.
        Iterator<String> iter = model_list.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            JSONObject object = model_list.optJSONObject(key);
            SpeechModelBean speechModelBean = new SpeechModelBean();
            speechModelBean.setVoice_type(object.optString("voice_type"));
            speechModelBean.setEmotion(object.optString("emotion"));
            speechModelBean.setSpeed(object.optString("speed"));
            speechModelBean.setVolume(object.optString("volume"));
            speechModelBean.setPitch(object.optString("pitch"));
            speechModelBean.setLanguage(object.optString("language"));
            speechModelBean.setIcon(object.optString("icon"));
            speechModelBean.setSleep_icon(object.optString("sleep_icon"));
            speechModelBean.setName(object.optString("name"));
            speechModelBean.setIntroductory(object.optString("introductory"));
            speechModelBean.setModel_type(key);

            // Entries with the same key replace earlier ones, but the map is never cleared, so
            // models dropped by the server stay selectable.
            speechModelBeans.put(key, speechModelBean);
            // Only the bean matching current_model_type becomes live; if no key matches,
            // currentModelBean and the voice settings keep their old values.
            if (current_model_type.equals(key)) {
                currentModelBean = speechModelBean;
                initSpeechConfig(speechModelBean);
            }
        }
    }

    /**
     * 初始化语音合成配置
     *
     * @param speechModelBean
     */
    private void initSpeechConfig(SpeechModelBean speechModelBean) {
        // Copies one model's voice settings into the static synthesis configuration, so they take
        // effect on the next synthesis.
        String voice_type = speechModelBean.getVoice_type();
        // Voice type changes only when it is non-empty; emotion and language below are copied even
        // when empty.
        if (!TextUtils.isEmpty(voice_type)) {
            SensitiveDefines.VOICE_TYPE_ONLINE_STRING = voice_type;
        }
        SensitiveDefines.VOICE_EMOTION_STRING = speechModelBean.getEmotion();
        String speed = speechModelBean.getSpeed();
        // A value such as "1.2" becomes 1.2, while an unparseable one such as "fast" throws, is
        // caught, and leaves the previous ratio in place; volume and pitch follow the same rule.
        if (!TextUtils.isEmpty(speed)) {
            try {
                SensitiveDefines.TTS_SPEED_RATIO_DOUBLE = Double.parseDouble(speed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String volume = speechModelBean.getVolume();
        if (!TextUtils.isEmpty(volume)) {
            try {
                SensitiveDefines.TTS_VOLUME_RATIO_DOUBLE = Double.parseDouble(volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String pitch = speechModelBean.getPitch();
        if (!TextUtils.isEmpty(pitch)) {
            try {
                SensitiveDefines.TTS_PITCH_RATIO_DOUBLE = Double.parseDouble(pitch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensitiveDefines.TTS_LANGUAGE_STRING = speechModelBean.getLanguage();
    }

    /**
     * Looks the bean up by key, so it returns null when current_model_type is not in the loaded
     * list.
     */
    public SpeechModelBean getCurrentModel() {
        return speechModelBeans.get(current_model_type);
    }

    public void AIShowFloatView(Map<String, Object> map) {
        BCoreLog.d("AIModule AIHandler AIShowFloatView");
        // Marks the toolbar as wanted by the game; openFloat still applies the display and level
        // checks.
        isGameCall = true;
        openFloat();
    }

    private void sendSse(String content) {
        // Marks the stream open at once, so a role switch requested from now on waits in
        // changeModel until a close or failure callback sets isSseClose again.
        isSseClose = false;
        JSONObject object = new JSONObject();
        try {
            object.put("context", content);
            object.put("account", account_prefix + account);
            object.put("type", type);
            object.put("model_type", current_model_type);
            object.put("game_id", Integer.valueOf(game_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Streams the reply for one recognised utterance; each event carries a chunk of text, and
        // close and failure decide how the buffer is flushed and whether a pending switch may
        // proceed.
        OkhttpHelper.getInstance().Sse(url_base + "beta/send", object.toString(), token, new AISseCallBack() {

            @Override
            public void onOpen() {

            }

            // Sleep and role switching cancel the stream silently; a non-zero outer or inner
            // status cancels it and sets isOutputRisk, which the following failure callback with
            // code 200 turns into a notice.
            @Override
            public void onEvent(EventSource eventSource, String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("status") == 0) {
                        //睡眠状态不处理
                        if (isSleep) {
                            BCoreLog.d("AIModule 睡眠中，不合成语音");
                            eventSource.cancel();
                            return;
                        }
                        //切换模型不处理
                        if (isModelSelecting) {
                            BCoreLog.d("AIModule 切换角色中，不合成语音");
                            eventSource.cancel();
                            return;
                        }
                        JSONObject result = object.optJSONObject("data");
                        String message = result.optString("message");
                        // 输出风控不处理
                        if (result.optInt("status") != 0) {
                            eventSource.cancel();
                            isOutputRisk = true;
                            return;
                        }
                        //处理message
                        message = dealMsg(message);
                        BCoreLog.d("AIModule AIHandler dealMsg =" + message);
                        buildString(message);

                    } else {
                        eventSource.cancel();
                        isOutputRisk = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A normal end flushes the buffer by appending a terminator ending in '。', which
            // buildString treats as a final sentence end, so the leftover text is spoken; when
            // asleep nothing is added.
            @Override
            public void onClosed() {
                if (isSleep) {
                    BCoreLog.d("AIModule onClosed 睡眠中，不合成语音");
                    // isSseClose must be true before dealSseClose, otherwise changeModel would
                    // return again without switching.
                    isSseClose = true;
                    // 切换角色处理
                    dealSseClose();
                    return;
                }
                buildString("😊🥱🐱。");
                isSseClose = true;
                // 切换角色处理
                dealSseClose();
            }

            // 513 speaks an input-risk notice; 403 speaks an error, refetches the config and sets
            // isTokenExpired so the assistant sleeps after that message; 200 follows a cancel and
            // speaks a notice only when isOutputRisk was set; any other code sends the assistant
            // to sleep.
            @Override
            public void onFailure(int errorCode) {
                if (513 == errorCode) {
                    BCoreLog.d("AIModule AIHandler Sse onFailure 输入风控");
                    buildString("哎呀呀，您的输入包含敏感内容哟，快重新组织一下语言吧！😊🥱🐱。");
                } else if (403 == errorCode) {
                    BCoreLog.d("AIModule AIHandler Sse onFailure token过期");
                    buildString("系统异常，请重试！😊🥱🐱。");
                    initConfig(false);
                    isTokenExpired = true;
                } else if (200 == errorCode) {
                    BCoreLog.d("AIModule AIHandler Sse onFailure 主动关闭");
                    if (isOutputRisk) {
                        isOutputRisk = false;
                        // The partial reply already buffered is dropped so it is not spoken ahead
                        // of the notice.
                        tempContent.setLength(0);
                        buildString("哎呀呀，似乎触发了敏感词汇哟，试试重新提问吧！😊🥱🐱。");
                    }
                } else {
                    BCoreLog.d("AIModule AIHandler Sse onFailure 其他报错");
                    setToolBarSleep(true);
                }
                // Every failure path reopens the way for a pending role switch.
                isSseClose = true;
                // 切换角色处理
                dealSseClose();
            }
        });
    }

    /**
     * Completes a role switch that changeModel put off while the stream was open, using the
     * picker's selectModelType.
     */
    private void dealSseClose() {
        BCoreLog.d("AIModule AIHandler dealSseClose " + isModelSelecting);
        if (isModelSelecting) {
            changeModel(selectModelType, speechModelBeans.get(selectModelType));
        }
    }

    /**
     * 去掉语音合成中的括号及其内容
     *
     * @param text
     * @return
     */
    private String dealMsg(String text) {
        // Drops every character between an opening and a closing bracket, ASCII or full-width:
        // "你好(笑)呀" gives "你好呀". Across chunks, "好(" then "笑)呀" give "好" and then "呀" because
        // isHaveLeft carries over.
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (c == '(' || c == '（') {
                isHaveLeft = true;
            } else if (c == ')' || c == '）') {
                isHaveLeft = false;
            } else {
                if (!isHaveLeft) {
                    builder.append(c);
                }
            }
        }
        return builder.toString();
    }

    private void openFloat() {
        // Checks run in order: x86, then display, game call and level, then an already visible
        // toolbar; each failing check ends the call.
        if (Utils.isRunX86()) {
            BCoreLog.d("AIModule AIHandler openFloat 不支持x86架构 ");
            return;
        }
        if ("0".equals(display) || !isGameCall || role_level < display_level) {
            BCoreLog.d("AIModule 游戏未调用或者display = 0 或者等级未到，不显示悬浮球入口");
            return;
        }
        if (mToolBar != null && mToolBar.isShown()) {
            BCoreLog.d("AIModule mToolBar.isShown() 直接返回");
            return;
        }
        if (mToolBar != null) {
            // Loads the current model list into the toolbar before showing it, so the picker and
            // icons match the latest config.
            mToolBar.initModelData(speechModelBeans, current_model_type);
            showToolbar();
        }
        // guide is called even when mToolBar is null, and it picks what to show for the saved
        // tutorial stage.
        guide();

    }

    /**
     * guideType == -1 ，尚未开始新手引导
     * 200 、201 ，引导第二阶段
     * 300 ，引导第三阶段
     * 400 ，引导完成
     */
    private void guide() {
        // State -1 shows an invitation bubble, 200 and 201 replay the greeting, 300 replays the
        // third-stage text, and 400 only sets the icons.
        BCoreLog.d("AIModule guide guideType ==" + guideType);
        switch (guideType) {
            case -1:
                showChat("这是你的游戏助手，试试叫醒TA！", true);
                break;
            case 200:
            case 201:
                showGuideTwoView();
                break;
            case 300:
                showGuideThreeView();
                break;
            case 400:
                setChatImage();
                setGuideImage(false);
                break;
            default:
                break;
        }
    }

    /**
     * Tap behaviour by tutorial state: -1 opens the menu with the tutorial marker; 200 and 201
     * replay the greeting; 400 toggles the menu when asleep and switches between menu and bubble
     * when awake; 300 and other values do nothing.
     */
    public void guideTap() {
        switch (guideType) {
            case -1:
                hideChat();
                showOrHideSelectView();
                setChatImage();
                setGuideImage(true);
                break;
            case 200:
            case 201:
                showGuideTwoView();
                break;
            case 400:
                if (isSleep) {
                    hideChat();
                    showOrHideSelectView();
                } else {
                    if (mToolBar.isSelectShown()) {
                        hideSelectView();
                        showChat("", false);
                    } else {
                        hideChat();
                        showSelectView();
                    }
                }
                setChatImage();
                setGuideImage(false);
                break;
        }
    }

    /**
     * Posted to the UI thread because initConfig's network callback also reaches it through
     * openFloat.
     */
    private void showToolbar() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.show(AIModule.getInstance().getActivity());
            }
        });
    }

    /**
     * 第二阶段提示
     */
    private void showGuideTwoView() {
        // Wakes without starting recognition so the greeting can play; its onFinishPlay moves
        // stage 200 to 201.
        setToolBarWake(false);
        buildString("你好呀！我是小游酱，你游戏中的活力伙伴。试着用语音跟我说点什么吧？😊🥱🐱。");
    }

    /**
     * 第三阶段提示
     */
    private void showGuideThreeView() {
        // Ends with '。', so buildString sends the whole text to synthesis at once; the 300 branch
        // of onFinishPlay then schedules guideFinish.
        buildString("同时，你也可以通过语音指令告诉我“切换角色”，“打开页面”，“去休眠”！😊🥱🐱。");
    }

    private void guideFinish() {
        // Sleeping before saving 400 stops the recording and speech left over from the tutorial;
        // the saved value keeps the tutorial from running again after a restart.
        setToolBarSleep(true);
        guideType = 400;
        PreferenceTools.saveInt(mActivity, "guide_type", guideType);
    }

    /**
     * 设置悬浮球中间图标
     */
    private void setChatImage() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.setChatImage(isSleep);
            }
        });
    }

    /**
     * 设置引导图标
     */
    private void setGuideImage(boolean isGuide) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.setGuideImage(isGuide);
            }
        });
    }

    /**
     * 显示录音状态文字
     */
    private void showRecordChat() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showChat("录音中...", true);
            }
        });
    }

    /**
     * 隐藏文字
     */
    private void hideChat() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.hideChat();
            }
        });
    }

    /**
     * Toast
     *
     * @param content
     */
    private void showToast(String content) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 显示或隐藏选择菜单
     */
    private void showOrHideSelectView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.showOrHideSelect();
            }
        });
    }

    /**
     * 显示选择菜单
     */
    private void showSelectView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.showSelectView();
            }
        });
    }

    /**
     * 隐藏选择菜单
     */
    private void hideSelectView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.hideSelect();
            }
        });
    }

    /**
     * 隐藏模型选择菜单
     */
    private void hideModuleView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.hideModel();
            }
        });
    }

    /**
     * 显示模型选择界面
     */
    private void showModelView(int position) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.showModelView(position);
            }
        });
    }

    // 显示文字内容
    public void showChat(String content, boolean isClear) {
        // With isClear false and empty content the existing bubble text is shown again, which is
        // how the bubble is restored after the menu or picker closes. The buffer is changed on the
        // caller's thread, and the runnable reads it when it runs.
        if (isClear) {
            clearChatText();
        }
        showChatText.append(content);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToolBar.setChatText(showChatText.toString());
                mToolBar.showChat();
            }
        });
    }

    // 清除显示文字内容
    public void clearChatText() {
        showChatText.setLength(0);
    }

    /**
     * 切入睡眠状态
     *
     * @param isStopAsr 是否关闭语音识别
     */
    public void setToolBarSleep(boolean isStopAsr) {
        // The views are hidden on every call, but the callback, icon change and engine stops
        // happen only on the awake-to-asleep transition; a second call returns early after hiding.
        BCoreLog.d("AIModule setToolBarSleep isStopAsr " + isStopAsr);
        hideChat();
        hideSelectView();
        hideModuleView();
        if (isSleep) {
            BCoreLog.d("AIModule setToolBarSleep 已休眠不做处理 ");
            return;
        }
        // Tells the game through aiCallBack that it may resume its own audio.
        aiCallBack("AIH5ViewDidClose", "AI页面关闭，请在收到此回调后恢复游戏声音");
        clearChatText();
        isSleep = true;
        BCoreLog.d("AIModule setToolBarSleep icon =" + currentModelBean.getSleep_icon());
        setIconImg(false);
        // Recognition is stopped only on request, but synthesis and the reply buffer are always
        // cleared through stopTts.
        if (isStopAsr) {
            AsrSpeechEngineConfig.getInstance().recordBtnTouchUp();
            AsrSpeechEngineConfig.getInstance().stopEngine();
        }
        stopTts();
    }

    /**
     * 唤醒状态
     *
     * @param isStartAsr 是否从检测录音权限开始
     */
    private void setToolBarWake(boolean isStartAsr) {
        // Has no already-awake guard, so every call sends the open callback again; with isStartAsr
        // it records at once if permission exists and otherwise opens the permission screen.
        isSleep = false;
        setIconImg(true);
        aiCallBack("AIH5ViewDidOpen", "AI页面打开，请在收到此回调后暂停游戏声音");
        if (isStartAsr) {
            if (!PermissionUtils.isPermission(mActivity)) {
                requestPermission();
            } else {
                BCoreLog.d("AIModule 应用有录音权限");
                AsrSpeechEngineConfig.getInstance().recordBtnTouchDown(true);
            }
        }
    }

    /**
     * 设置睡眠和唤醒图标
     */
    private void setIconImg(boolean isOpen) {
        // The icon is read from currentModelBean when the runnable runs, so a model switch made
        // just before is reflected.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOpen) {
                    mToolBar.setToolbarImage(currentModelBean.getIcon());
                } else {
                    mToolBar.setToolbarImage(currentModelBean.getSleep_icon());
                }
            }
        });
    }

    /**
     * Acts only when the game has shown a visible toolbar and the tutorial is finished (guideType
     * 400); then it puts the assistant to sleep with recognition stopped.
     */
    public void onPause() {
        BCoreLog.d("AIModule onPause isOpenAIH5 =" + isOpenAIH5);
        if (!isGameCall) {
            BCoreLog.d("AIModule  onPause 悬浮球未调用");
            return;
        }
        if (mToolBar != null && mToolBar.isShown()) {
            if (guideType != 400) {
                BCoreLog.d("AIModule AIHandler onPause 新手引导阶段，直接返回");
                return;
            }
            setToolBarSleep(true);
        } else {
            BCoreLog.d("AIModule AIHandler onPause mToolBar未展示 直接返回");
        }
    }

    /**
     * 打开H5界面悬浮球
     */
    private void openH5AI() {
        // Requires url_h5; after opening, isOpenAIH5 makes engine callbacks leave the bubble alone
        // and makes dealRecordMsg forward results to the page until H5ViewDidClose arrives.
        if (TextUtils.isEmpty(url_h5)) {
            BCoreLog.d("AIModule AIHandler 未获取到url 无法打开悬浮球");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("h5url", url_h5);
        JSONObject object = new JSONObject();
        try {
            object.put("orientation", orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("extend", object);
        SuperSDK.invoke("h5sdk", "openH5View", params);
        isOpenAIH5 = true;
        BCoreLog.d("AIModule AIHandler 打开悬浮球，重新初始化引擎");
    }

    /**
     * Sets up both engines with the account from initConfig and starts synthesis at once; on x86
     * nothing is created, like in init.
     */
    private void initHsEngine() {
        if (Utils.isRunX86()) {
            BCoreLog.d("AIModule AIHandler initHsEngine 不支持x86架构 ");
            return;
        }
        // 初始化asr引擎
        AsrSpeechEngineConfig.getInstance().initEngine(AIModule.getInstance().getActivity().getApplicationContext(), account);
        // 初始化tts引擎
        TtsSpeechEngineConfig.getInstance().initEngine(AIModule.getInstance().getActivity().getApplicationContext(), account);
        TtsSpeechEngineConfig.getInstance().startEngine();
        mSpeechEngineListener = new SpeechEngineListener() {

            // Shows the text being spoken in place of the bubble's contents, unless the H5 page is
            // open, the assistant is asleep, or a role switch is pending, in which case the
            // switching text is shown.
            @Override
            public void onBeginPlay(String playString) {
                BCoreLog.d("AIModule onBeginPlay playString = " + playString);
                if (isOpenAIH5) {
                    BCoreLog.d("AIModule 打开H5页面内的onBeginPlay，不处理");
                    return;
                }
                //睡眠状态不显示
                if (isSleep) {
                    BCoreLog.d("AIModule onBeginPlay 休眠状态，不显示 ");
                    return;
                }
                //切换模型不显示
                if (isModelSelecting) {
                    BCoreLog.d("AIModule onBeginPlay 切换角色 ");
                    showChat("切换角色中，请稍候！", true);
                    return;
                }
                showChat(playString, true);
            }

            // After speech ends: 200 goes to 201 and starts recording; 201 saves 300, hides the
            // bubble and shows the third text after 1000 ms; 300 finishes the tutorial after 1000
            // ms; otherwise it sleeps if a token error was flagged or starts the next recording
            // round.
            @Override
            public void onFinishPlay() {
                BCoreLog.d("AIModule onFinishPlay guideType = " + guideType);
                if (isOpenAIH5) {
                    BCoreLog.d("AIModule 打开H5页面内的结束播放逻辑，不处理");
                    return;
                }
                //睡眠状态不显示
                if (isSleep) {
                    BCoreLog.d("AIModule onFinishPlay 休眠状态，不显示 ");
                    return;
                }
                //切换模型不显示
                if (isModelSelecting) {
                    BCoreLog.d("AIModule onFinishPlay 切换角色 ");
                    showChat("切换角色中，请稍候！", true);
                    return;
                }
                if (guideType == 200) {
                    // Stage 201 is not saved, so an app restart in this stage resumes at 200 and
                    // plays the greeting again.
                    guideType = 201;
                    setToolBarWake(true);
                    showRecordChat();
                } else if (guideType == 201) {
                    guideType = 300;
                    PreferenceTools.saveInt(mActivity, "guide_type", guideType);
                    hideChat();
                    BCoreLog.d("AIModule onFinishPlay guideType4 hideChat");
                    viewHandler.sendEmptyMessageDelayed(SHOW_GUIDE_THREE_VIEW_MSG, 1000);
                } else if (guideType == 300) {
                    viewHandler.sendEmptyMessageDelayed(GUIDE_FINISH_MSG, 1000);
                } else {
                    if (isTokenExpired) {
                        BCoreLog.d("AIModule onFinishPlay token过期，直接休眠");
                        setToolBarSleep(true);
                        isTokenExpired = false;
                    } else {
                        showRecordChat();
                        setToolBarWake(true);
                    }
                }
            }

            // Codes 3001 and 3002 speak an error and set isTokenExpired, so the assistant sleeps
            // once that message finishes; other codes are only logged.
            @Override
            public void onTtsEngineError(int type) {
                BCoreLog.d("AIModule onTtsEngineError code =" + type);
                if (3001 == type || 3002 == type) {
                    buildString("系统异常，请重试！😊🥱🐱。");
                    isTokenExpired = true;
                }
            }

            // Ends recording after more than 10000 ms with no text, or when a non-empty result
            // stays the same for more than 500 ms: "你好" first seen at 1200 ms and still unchanged
            // at 1800 ms gives 600 > 500, so recording stops.
            @Override
            public void onAsrPartialResult(int duration, String result) {
                if (isOpenAIH5) {
                    // H5页面内不处理
                    BCoreLog.d("AIModule 打开H5页面内的录音超时，不处理");
                    return;
                }
                if (TextUtils.isEmpty(result) && duration > 10000) {
                    BCoreLog.d("AIModule onAsrPartialResult 10s内无语音录入");
                    AsrSpeechEngineConfig.getInstance().recordBtnTouchUp();
                    return;
                }
                // 识别结果超过500ms未变化则结束录音
                if (!TextUtils.isEmpty(result) && result.equals(asrText)) {
                    if (duration - asrDuration > 500) {
                        AsrSpeechEngineConfig.getInstance().recordBtnTouchUp();
                        BCoreLog.d("AIModule onAsrPartialResult 说完话后3s内无语音录入");
                    }
                } else {
                    asrDuration = duration;
                    asrText = result;
                }
            }

            // Ignored while the H5 page is open or a role switch is pending; err_code 1013 is the
            // recording timeout and everything else sleeps. A JSON parse failure is caught and
            // leaves the state unchanged.
            @Override
            public void onAsrEngineError(String result) {
                try {
                    if (isOpenAIH5) {
                        // H5页面内不处理
                        BCoreLog.d("AIModule 打开H5页面内的录音超时，不处理");
                        return;
                    }
                    //切换模型不处理
                    if (isModelSelecting) {
                        BCoreLog.d("AIModule onAsrEngineError 切换角色中，不处理");
                        return;
                    }
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.optInt("err_code");
                    if (RECORD_TIMEOUT.equals(String.valueOf(errorCode))) {
                        // 录音超时
                        BCoreLog.d("AIModule RECORD_TIMEOUT guideType = " + guideType);
                        // Outside stage 201 a timeout sleeps; in 201 a silent player still moves
                        // on to stage 300 and hears the third text.
                        if (guideType != 201) {
                            setToolBarSleep(true);
                            return;
                        }
                        guideType = 300;
                        PreferenceTools.saveInt(mActivity, "guide_type", guideType);
                        showGuideThreeView();
                    } else {
                        BCoreLog.d("AIModule onAsrEngineError 直接休眠");
                        setToolBarSleep(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Registering the same listener with both engines makes every gate above apply to
        // recognition and playback events alike.
        AsrSpeechEngineConfig.getInstance().setAsrEngineListener(mSpeechEngineListener);//设置asr回调
        TtsSpeechEngineConfig.getInstance().setFinishPlayListener(mSpeechEngineListener);//设置tts回调

    }

    /**
     * 隐藏小游
     */
    public void AIHidenFloatView(Map<String, Object> map) {
        // Resets the game-call, level and display gates so openFloat refuses until AIShowFloatView
        // and a fresh config allow it again; sleeping and hiding run together on the UI thread.
        BCoreLog.d("AIModule AIHandler hideFloatView");
        isGameCall = false;
        role_level = 0;
        display = "0";
        display_level = 0;
        if (mToolBar != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setToolBarSleep(true);
                    mToolBar.hide();
                }
            });
        }
    }

    /**
     * Creates the toolbar only once; later calls return the same instance until onDestroy clears
     * it.
     */
    public ToolBar createToolbar() {
        if (mToolBar == null) {
            mToolBar = new ToolBar(AIModule.getInstance().getActivity());
        }
        return mToolBar;
    }

    /**
     * A granted microphone permission only stops synthesis; recording is not started here, so the
     * player must trigger it again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PermissionConstant.RECORD_AUDIO) {
            BCoreLog.d("AIModule onActivityResult 申请录音权限回调");
            if (resultCode == PermissionConstant.RESULT_SUCCESS) {
                BCoreLog.d("AIModule onActivityResult 同意录音权限");
                TtsSpeechEngineConfig.getInstance().stopEngine();
            }
        }
    }

    /**
     * Dispatches on module key and method: H5 page calls, where code 1 wraps a data string holding
     * funcName and its own data, then logout, then closing of the H5 view.
     */
    public void onModuleCallback(String moduleKey, String method, String result) {
        BCoreLog.d("AIModule AIHandler onModuleCallback: functionName=" + method + ", result=" + result);
        if ("h5sdk".equals(moduleKey) && "callNativeAPIForCommon".equals(method)) {
            // H5调用小游接口
            BCoreLog.d("AIModule AIHandler H5页面调用了接口");
            try {
                JSONObject jObj = new JSONObject(result);
                if (1 == jObj.optInt("code")) {
                    JSONObject data = new JSONObject(jObj.optString("data"));
                    String funcName = data.optString("funcName");
                    if ("startRecord".equals(funcName)) {
                        //开始录音
                        startRecord();
                    } else if ("stopRecord".equals(funcName)) {
                        //结束录音
                        AsrSpeechEngineConfig.getInstance().recordBtnTouchUp();
                    } else if ("receiveMsg".equals(funcName)) {
                        // 接收消息
                        String content = data.optString("data");
                        BCoreLog.d("AIModule AIHandler 收到文案：" + content);
                        if (!TextUtils.isEmpty(content)) {
                            // Text pushed by the page goes through the same buffering as streamed
                            // replies, so it is spoken in punctuation-bounded pieces.
                            buildString(content);
                        }
                    } else if ("selectedMode".equals(funcName)) {
                        // 模型切换
                        selectAiModel(data.optString("data"), true);
                    } else if ("startInput".equals(funcName)) {
                        // 开始输入
                        BCoreLog.d("AIModule AIHandler startInput");
                        // startInput and resetMemory only stop current speech and clear the
                        // buffer.
                        stopTts();
                    } else if ("resetMemory".equals(funcName)) {
                        // 重置记忆
                        BCoreLog.d("AIModule AIHandler resetMemory");
                        stopTts();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BCoreLog.d("AIModule AIHandler H5页面接口调用解析异常");
            }
        } else if ("platform".equals(moduleKey) && "logout".equals(method)) {
            BCoreLog.d("AIModule AIHandler 收到注销回调");
            try {
                JSONObject jObj = new JSONObject(result);
                // A successful logout hides the toolbar and resets the game-call and display
                // gates.
                if (1 == jObj.optInt("code")) {
                    // 注销接口监听到回调
                    AIHidenFloatView(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BCoreLog.d("AIModule AIHandler 注销接口回调解析异常");
            }
        } else if ("h5sdk".equals(moduleKey) && "H5ViewDidClose".equals(method)) {
            try {
                JSONObject jObj = new JSONObject(result);
                if (1 == jObj.optInt("code")) {
                    // Clears isOpenAIH5 and stops speech even when the payload fails to parse, so
                    // native handling comes back whenever the page closes.
                    if (isOpenAIH5) {
                        isOpenAIH5 = false;
                        stopTts();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BCoreLog.d("AIModule AIHandler H5ViewDidClose回调解析异常");
                if (isOpenAIH5) {
                    isOpenAIH5 = false;
                    stopTts();
                }
            }
        }

    }

    /**
     * Stops and releases both engines; initHsEngine must run again before they can be used.
     */
    private void dealCloseAIH5() {
        AsrSpeechEngineConfig.getInstance().stopEngine();//停止录音
        AsrSpeechEngineConfig.getInstance().onDestroy();//释放引擎
        TtsSpeechEngineConfig.getInstance().stopEngine();//停止合成
        TtsSpeechEngineConfig.getInstance().onDestroy();//释放引擎
    }

    /**
     * Unknown types are ignored. A switch made in the H5 page is applied locally at once with a
     * sleeping icon; a native switch goes through setH5ModelChange and the server.
     */
    private void selectAiModel(String type, boolean isFromH5) {
        BCoreLog.d("AIModule AIHandler selectAiModel：" + type);
        SpeechModelBean speechModelBean = speechModelBeans.get(type);
        BCoreLog.d("AIModule AIHandler speechModelBean：" + speechModelBean);
        if (speechModelBean != null) {
            if (isFromH5) {
                BCoreLog.d("AIModule AIHandler 页面内切换角色");
                currentModelBean = speechModelBean;
                current_model_type = type;
                setIconImg(false);
                initSpeechConfig(speechModelBean);
                stopTts();
            } else {
                setH5ModelChange(type, speechModelBean);
            }
        }
    }

    /**
     * 通知服务器切换角色
     *
     * @param modelType
     * @param tempBean
     */
    private void setH5ModelChange(String modelType, SpeechModelBean tempBean) {
        // isModelSelecting is set before the request, so streamed events are cancelled and
        // playback callbacks show the switching text until changeModel or dealModelChangeFail
        // clears it.
        isModelSelecting = true;
        showChat("切换角色中，请稍候！", true);
        JSONObject object = new JSONObject();
        try {
            object.put("game_id", Integer.valueOf(game_id));
            object.put("account", account_prefix + account);
            // The field type is sent here, while model_type carries the requested model.
            object.put("type", type);
            object.put("model_type", modelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status 0 applies the switch; any other status, an exception, or a transport failure goes
        // to dealModelChangeFail.
        OkhttpHelper.getInstance().post(url_base + "beta/setting", object.toString(), token, new OkHttpCallBack() {

            @Override
            public void onSuccess(JSONObject result) {
                BCoreLog.d("AIModule setH5ModelChange onSuccess = " + result);
                try {
                    if (result.optInt("status") == 0) {
                        changeModel(modelType, tempBean);
                    } else {
                        dealModelChangeFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("AIModule setH5ModelChange Exception ");
                    dealModelChangeFail();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                BCoreLog.d("AIModule setH5ModelChange onFailure code" + code + ", msg = " + message);
                dealModelChangeFail();
            }
        });
    }

    /**
     * Leaves the old model active, wakes without recording, speaks an error, refetches the config
     * and sets isTokenExpired so the assistant sleeps after the message.
     */
    private void dealModelChangeFail() {
        BCoreLog.d("AIModule dealModelChangeFail");
        isModelSelecting = false;
        setToolBarWake(false);
        buildString("系统异常，请重试！😊🥱🐱。");
        initConfig(false);
        isTokenExpired = true;
    }

    private void changeModel(String type, SpeechModelBean tempBean) {
        BCoreLog.d("AIModule changeModel isSseClose " + isSseClose);
        // Returns while a chat stream is open; dealSseClose calls it again after the stream closes
        // or fails.
        if (!isSseClose) {
            return;
        }
        isModelSelecting = false;
        currentModelBean = tempBean;
        current_model_type = type;
        BCoreLog.d("AIModule changeModel == " + currentModelBean);
        // The new voice settings are applied before stopping speech and recognition, so the
        // introduction below already uses them.
        initSpeechConfig(currentModelBean);
        stopTts();
        stopAsr();
        setToolBarWake(false);
        // The appended terminator ends with '。', so the whole introduction goes to synthesis at
        // once.
        buildString(currentModelBean.getIntroductory() + "😊🥱🐱。");
    }

    /**
     * h5录音回调
     */
    private void startRecord() {
        // Recording for the H5 page passes false to recordBtnTouchDown, unlike the true used for
        // native recording; speech stops in both cases.
        if (!PermissionUtils.isPermission(mActivity)) {
            requestPermission();
        } else {
            BCoreLog.d("AIModule 应用有录音权限");
            AsrSpeechEngineConfig.getInstance().recordBtnTouchDown(false);

        }
        stopTts();
    }

    /**
     * 申请录音权限
     */
    private void requestPermission() {
        // Without the support library's request method, no permission screen is launched and the
        // call only logs; PermissionActivity reports back through onActivityResult.
        if (!PermissionUtils.hasRequestMethod()) {
            BCoreLog.d("AIModule 缺少获取权限的V4库");
            return;
        }
        BCoreLog.d("AIModule 申请录音权限");
        Intent intent = new Intent();
        intent.setClass(mActivity, PermissionActivity.class);
        intent.putExtra(PermissionConstant.REQUEST, PermissionConstant.RECORD_AUDIO);
        mActivity.startActivityForResult(intent, PermissionConstant.RECORD_AUDIO);
    }

    /**
     * 处理录音结束后回调
     *
     * @param data
     */
    public void dealRecordMsg(String funcName, String data) {
        // While the H5 page is open every result is forwarded to it; otherwise the recognised text
        // must equal a keyword exactly, with no trimming, to open the page, sleep or switch role,
        // and any other non-empty text starts a chat stream.
        if (isOpenAIH5) {
            Map<String, Object> map = new HashMap<>();
            map.put("funcName", funcName);
            map.put("data", data);
            SuperSDK.invoke("h5sdk", "callH5APIForCommon", map);
        } else {
            if (data.equals("打开页面")) {
                //打开页面
                BCoreLog.d("AIModule 检测到关键词 打开AI界面");
                setToolBarSleep(true);
                initConfig(true);
            } else if (data.equals("去休眠")) {
                //AI休眠
                BCoreLog.d("AIModule 检测到关键词 AI休眠");
                setToolBarSleep(true);
            } else if (data.equals("切换角色")) {
                //切换模型
                BCoreLog.d("AIModule 检测到关键词 切换模型");
                BCoreLog.d("AIModule speechModelBeans == " + speechModelBeans);
                // The switch target is whatever Utils.getNextModelType returns for the loaded map
                // and current type; selectAiModel ignores it when it is not a key in
                // speechModelBeans.
                String nextModel = Utils.getNextModelType(speechModelBeans, current_model_type);
                selectAiModel(nextModel, false);
            } else if (TextUtils.isEmpty(data)) {
                // Nothing was recognised: no chat request, the toolbar sleeps as after a timeout.
                setToolBarSleep(true);
            } else {
                sendSse(data);
            }
        }
    }

    public boolean isSleep() {
        return isSleep;
    }

    /**
     * Clearing the buffer first stops a stale partial sentence from being spoken along with the
     * next reply.
     */
    public void stopTts() {
        BCoreLog.d("AIModule stopTts");
        tempContent.setLength(0);
        // 停止语音合成
        TtsSpeechEngineConfig.getInstance().stopEngine();
    }

    public void stopAsr() {
        BCoreLog.d("AIModule stopAsr");
        AsrSpeechEngineConfig.getInstance().recordBtnTouchUp();
        AsrSpeechEngineConfig.getInstance().stopEngine();
    }

    /**
     * Appends text to the buffer and speaks the longest piece that ends at punctuation. With an
     * empty buffer, "你好，今天天气" speaks "你好，" and keeps "今天天气"; a later "不错。" completes "今天天气不错。",
     * which ends at punctuation, so all of it is spoken and the buffer cleared.
     */
    public void buildString(String msg) {
        String synthesisText;
        if (TextUtils.isEmpty(msg)) {
            BCoreLog.d("AIModule buildString 输入的文字为空");
            return;
        }
        tempContent.append(msg);
        String remainingText;
        // Only the first 80 characters are considered; the rest waits in remainingText and goes
        // back into the buffer.
        if (tempContent.length() > MAX_SENTENCE_LENGTH) {
            synthesisText = tempContent.substring(0, MAX_SENTENCE_LENGTH);
            remainingText = tempContent.substring(MAX_SENTENCE_LENGTH);
        } else {
            synthesisText = tempContent.toString();
            remainingText = "";
        }
        // Both ASCII and full-width punctuation count as sentence ends.
        Pattern pattern = Pattern.compile("[~.,;!?。，！？；…～]");
        Matcher matcher = pattern.matcher(synthesisText);
        int endIndex = -1;
        // Keeps the start of the last match, so the cut falls at the final punctuation within the
        // window.
        while (matcher.find()) {
            endIndex = matcher.start();
        }
        // Punctuation as the last character speaks the whole window; for a 100-character buffer
        // that means the first 80 are spoken and 20 are kept.
        if (endIndex == synthesisText.length() - 1) {
            tempContent.setLength(0);
            tempContent.append(remainingText);
        } else if (endIndex != -1) {
            // The text after the last punctuation goes back to the front of the buffer, ahead of
            // the overflow beyond 80 characters.
            String restText = synthesisText.substring(endIndex + 1);
            synthesisText = synthesisText.substring(0, endIndex + 1);
            tempContent.setLength(0);
            tempContent.append(restText);
            tempContent.append(remainingText);
        } else if (tempContent.length() < 50) {
            // Without punctuation, buffers under 50 characters wait for more text; from 50 on the
            // whole window is spoken even mid-sentence, so a long unpunctuated reply is not held
            // back forever.
            return;
        } else {
            tempContent.setLength(0);
            tempContent.append(remainingText);
        }
        // Each spoken piece runs startEngine, addContent and Synthesis in that order.
        BCoreLog.d("AIModule AIHandler synthesisText = " + synthesisText);
        //启动tts
        TtsSpeechEngineConfig.getInstance().startEngine();
        //添加合成文本
        TtsSpeechEngineConfig.getInstance().addContent(synthesisText);
        //开始合成
        TtsSpeechEngineConfig.getInstance().Synthesis();
    }

    /**
     * Engines are released only when a toolbar exists; with mToolBar null, for example on x86, the
     * call only logs.
     */
    public void onDestroy() {
        BCoreLog.d("AIModule AIHandler onDestroy");
        if (mToolBar != null) {
            mToolBar.destroy();
            // A destroyed toolbar has no views left: the next init makes a new one.
            mToolBar = null;
            // Clearing isGameCall keeps openFloat and onPause inactive until the game calls
            // AIShowFloatView again.
            isGameCall = false;
            dealCloseAIH5();
        }
    }

    /**
     * 获取map中指定key的索引
     *
     * @param map
     * @param targetKey
     * @return
     */
    private int getPositionOfKey(LinkedHashMap<String, SpeechModelBean> map, String targetKey) {
        // Copies the keys in insertion order and returns indexOf, so a missing or null key gives
        // -1.
        ArrayList<String> keyList = new ArrayList<>(map.keySet());
        return keyList.indexOf(targetKey);
    }

    /**
     * Sends the game a JSON body like {"code":1,"msg":"..."} under the module name "aisdk" with
     * the given type as the method name, through the module listener registered on AIModule.
     */
    public void aiCallBack(String type, String msg) {
        BCoreLog.d("AIModule functionName = " + type + ", msg = " + msg);
        OnModuleListener callback = AIModule.getInstance().getModuleListener();
        JSONObject object = new JSONObject();
        try {
            object.put("code", 1);
            object.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onModule("aisdk", type, object.toString());
    }

}
