/*
 * Wraps one speech-recognition engine from the imported SpeechEngine SDK behind a singleton
 * created on first use. initEngine creates the engine, applies recognition options and registers
 * this object as listener. recordBtnTouchDown then sync-stops and restarts the engine,
 * recordBtnTouchUp signals the end of speech, and stopEngine or onDestroy shut it down.
 * onSpeechMessage tracks the started state, sends errors and partial text to the listener set
 * through setAsrEngineListener, and passes final text to AIHandler.dealRecordMsg under
 * "stopRecord". The listener has to be set before messages arrive, and initEngine has to run
 * before the touch methods, which use mSpeechEngine directly.
 */
package com.elvano.bcore.module.ai.engine;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.AIHandler;
import com.elvano.bcore.module.ai.toolbar.SpeechEngineListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsrSpeechEngineConfig implements SpeechEngine.SpeechListener{

    // SpeechEngine对象，用于和引擎进行交互
    private SpeechEngine mSpeechEngine = null;

    // 用于标记引擎是否启动
    private boolean mEngineStarted = false;

    //区分外部引擎回调
    public SpeechEngineListener arsListener;

    /**
     * onSpeechMessage and speechAsrPartialResult call this listener directly, so it has to be set
     * before the engine starts sending messages.
     */
    public void setAsrEngineListener(SpeechEngineListener listener){
        arsListener = listener;
    }

    /**
     * Debug 信息保存路径（当前未使用）
     */
    private String mDebugPath = "";

    /**
     * Created on the first getInstance call and reused afterwards. onDestroy destroys the engine
     * but keeps this instance, so a later initEngine builds a fresh engine on it.
     */
    private static AsrSpeechEngineConfig Impl = null;

    public static AsrSpeechEngineConfig getInstance()
    {
        if (null == Impl)
        {
            Impl = new AsrSpeechEngineConfig();
        }

        return Impl;
    }

    /**
     * 创建引擎
     * @param params 引擎的初始化参数
     */
    public void initEngine(Context context, String params) {
        // 引擎已启动时不重复初始化
        if (mEngineStarted) {
            BCoreLog.d("AIModule AISpeechEngine : 引擎已经启动");
            return;
        }

        // An engine that exists but never reported a start is reused, so calling initEngine again
        // after a failed init reapplies the options and retries. mEngineStarted turns true only on
        // message 1001, never in this method.
        if (mSpeechEngine==null) {
            BCoreLog.d("AIModule AISpeechEngine : 创建引擎.");
            // 获取引擎实例
            mSpeechEngine = SpeechEngineGenerator.getInstance();

            // 创建引擎
            mSpeechEngine.createEngine();

            // 设置Android上下文
            mSpeechEngine.setContext(context);
        }
        BCoreLog.d("AIModule AISpeechEngine : SDK 版本号: " + mSpeechEngine.getVersion());

        BCoreLog.d("AIModule AISpeechEngine : 配置初始化参数.");
        // Options are applied after the engine is created and before its own initEngine call
        // below.
        configInitParams(params);

        BCoreLog.d("AIModule AISpeechEngine : 引擎初始化.");

        // 执行引擎的初始化
        int ret = mSpeechEngine.initEngine();
        // A nonzero result returns before setListener, so no messages reach onSpeechMessage and
        // mEngineStarted stays false. The next initEngine call retries with the same engine.
        if (ret != 0) {
            String errorInfo = "初始化失败，返回值: " + ret;
            BCoreLog.d("AIModule AISpeechEngine : " +errorInfo);
            return;
        }
        BCoreLog.d("AIModule AISpeechEngine : 设置消息监听");
        mSpeechEngine.setListener(this);
    }


    /**
     * 配置引擎初始化参数
     */
    private void configInitParams(String params){
        // 引擎工作模式：ASR
        mSpeechEngine.setOptionString("engine_name", "asr");

        // 用户标识
        mSpeechEngine.setOptionString("uid", "YOUR USER ID");

        // VAD 最长语音时长 35s
        mSpeechEngine.setOptionInt("vad_max_speech_duration", 35000);

        // 设置数据来源
        mSpeechEngine.setOptionString("recorder_data_source_type", "Recorder");

        // 设置录音机Preset类型
        mSpeechEngine.setOptionInt("recorder_preset", 4);

        // 自定义热词参数
        if(!TextUtils.isEmpty(SensitiveDefines.BOOSTING_TABLE_ID)){
            // Sent only when BOOSTING_TABLE_ID is non-empty, as a JSON string of the form
            // {"boosting_table_id":"<id>"}.
            JSONObject asr_req_params = new JSONObject();
            try {
                asr_req_params.put("boosting_table_id", SensitiveDefines.BOOSTING_TABLE_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSpeechEngine.setOptionString("asr_req_params", asr_req_params.toString());
        }

        mSpeechEngine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        mSpeechEngine.setOptionString("asr_uri", "/api/v2/asr");

        // App id, token and cluster come from SensitiveDefines. The connect timeout is 3000 and
        // the receive timeout is 5000.
        mSpeechEngine.setOptionString("appid", SensitiveDefines.APPID);
        mSpeechEngine.setOptionString("token", SensitiveDefines.TOKEN);
        mSpeechEngine.setOptionString("asr_cluster", SensitiveDefines.ASR_DEFAULT_CLUSTER);
        mSpeechEngine.setOptionInt("asr_conn_timeout", 3000);
        mSpeechEngine.setOptionInt("asr_recv_timeout", 5000);
    }

    /**
     * 按下按钮，重启引擎开始录音识别
     */
    public void recordBtnTouchDown(boolean longPressFlag) {
        BCoreLog.d("AIModule AISpeechEngine : 配置启动参数.");

        BCoreLog.d("AIModule AISpeechEngine : 关闭引擎（同步）");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_SYNC_STOP_ENGINE");
        // 2001 is the directive logged as DIRECTIVE_SYNC_STOP_ENGINE. It ends any running session
        // before the restart, and if it fails the start is skipped and the press only logs.
        int ret = mSpeechEngine.sendDirective(2001, "");
        if (ret != 0) {
            BCoreLog.d("AIModule AISpeechEngine : send directive syncstop failed, " + ret);
        } else {
            BCoreLog.d("AIModule AISpeechEngine : 启动引擎");
            BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_START_ENGINE");
            // 1000 is the start directive. A result of -700 (missing recording permission) is only
            // logged; no permission request is made here.
            ret = mSpeechEngine.sendDirective(1000, "");
            // -700：缺少录音权限
            if (ret == -700) {
                BCoreLog.d("AIModule AISpeechEngine : need requestPermission " + ret);
            } else if (ret != 0) {
                BCoreLog.d("AIModule AISpeechEngine : send directive start failed, " + ret);
            }
        }
    }


    /**
     * 启动引擎
     */
    private void startEngineBtnClicked(){
        BCoreLog.d("AIModule AISpeechEngine : 配置启动参数.");
        BCoreLog.d("AIModule AISpeechEngine : 开启 ASR 云端自动判停");
        // Unlike recordBtnTouchDown, this path turns on cloud auto-stop before restarting, so the
        // server can end the utterance without recordBtnTouchUp. The option then stays set on the
        // engine.
        mSpeechEngine.setOptionBoolean("asr_auto_stop", true);

        BCoreLog.d("AIModule AISpeechEngine : 关闭引擎（同步）");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_SYNC_STOP_ENGINE");

        int ret = mSpeechEngine.sendDirective(2001, "");
        if (ret != 0)
        {
            BCoreLog.d("AIModule AISpeechEngine : send directive syncstop failed, " + ret);
        }
        else
        {
            BCoreLog.d("AIModule AISpeechEngine : 启动引擎");
            BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_START_ENGINE");
            ret = mSpeechEngine.sendDirective(1000, "");
            // -700 is neither handled nor logged here, while other nonzero codes are logged.
            if (ret == -700)
            {
                // 缺少录音权限，不做处理
            }
            else if (ret != 0)
            {
                BCoreLog.d("AIModule AISpeechEngine : send directive start failed, " + ret);
            }
        }
    }

    /**
     * 当用户手指松开时调用
     */
    public void recordBtnTouchUp() {
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_FINISH_TALKING");
        // 1100 is the finish-talking directive and its result is ignored. This method has no null
        // check, so it needs an engine from initEngine.
        mSpeechEngine.sendDirective(1100, "");
    }

    /**
     * 关闭引擎
     */
    public void stopEngine(){
        // No engine before enterGame: nothing to stop.
        if (mSpeechEngine == null) {
            return;
        }
        BCoreLog.d("AIModule AISpeechEngine : 关闭引擎（异步）");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_STOP_ENGINE");
        // 1001 stops the engine asynchronously. mEngineStarted is cleared later by message 1002,
        // not here.
        mSpeechEngine.sendDirective(1001, "");
    }


    /**
     * 引擎消息回调
     */
    @Override
    public void onSpeechMessage(int type,byte[] data, int len ) {
        // The whole data array is decoded with the platform's default charset.
        String strData = new String(data);
        switch (type) {
            // 引擎启动
            case 1001:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 引擎启动成功: data: "+strData);
                // This is the only place the flag becomes true, and initEngine checks it to skip
                // re-initialization.
                mEngineStarted = true;
                break;

            // 引擎关闭
            case 1002:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 引擎关闭: data: "+strData);
                mEngineStarted = false;
                break;

            // 引擎错误
            case 1003:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 错误信息: " + strData);
                // Errors go to arsListener only; AIHandler is not told about them here.
                arsListener.onAsrEngineError(strData);
                break;

            // 建连成功
            case 2301:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 建连成功: data: "+strData);
                break;

            // 录音音量
            case 1600:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 录音音量" + strData);
                break;

            // 部分识别结果
            case 1201:
                speechAsrPartialResult(strData);
                break;

            // 最终识别结果
            case 1204:
                BCoreLog.d("AIModule AISpeechEngine : Callback: ASR 当前请求最终结果"+strData);
                speechAsrResult(strData);
                break;
            default:
                break;
        }
    }

    /**
     * Reads addition.duration and the text of the first result entry. A missing result or empty
     * text reports the duration with an empty string, so {"addition":{"duration":1200}} gives
     * (1200, ""). A missing addition or any other parse error is logged and nothing is reported.
     */
    public void speechAsrPartialResult(String strData){
        try {
            JSONObject jsonObject = new JSONObject(strData);
            JSONObject jsonObjectAdd = jsonObject.getJSONObject("addition");
            int duration = jsonObjectAdd.getInt("duration");
            if(!jsonObject.has("result")){
                arsListener.onAsrPartialResult(duration,"");
                return;
            }
            JSONArray jsonArrayResult = jsonObject.getJSONArray("result");
            String text = jsonArrayResult.getJSONObject(0).getString("text");
            if(text.isEmpty()){
                arsListener.onAsrPartialResult(duration,"");
                return;
            }
            arsListener.onAsrPartialResult(duration,text);
        }catch (Exception e){
            BCoreLog.d("AIModule AISpeechEngine : speechAsrPartialResult 解析语音异常");
            e.printStackTrace();
        }
    }

    /**
     * Final results go to AIHandler rather than to the listener. A missing result returns without
     * sending stopRecord, while empty text or a parse error sends stopRecord with an empty string.
     */
    public void speechAsrResult(String strData){
        try {
            JSONObject jsonObject = new JSONObject(strData);
            if(!jsonObject.has("result")){
                return;
            }
            JSONArray jsonArrayResult = jsonObject.getJSONArray("result");
            String text = jsonArrayResult.getJSONObject(0).getString("text");
            if(text.isEmpty()){
                BCoreLog.d("AIModule AISpeechEngine : 解析语音失败 text为空");
                AIHandler.getInstance().dealRecordMsg("stopRecord","");
                return;
            }
            BCoreLog.d("AIModule AISpeechEngine : 解析语音成功 == "+text);
            AIHandler.getInstance().dealRecordMsg("stopRecord",text);
        }catch (Exception e){
            BCoreLog.d("AIModule AISpeechEngine : 解析语音失败");
            AIHandler.getInstance().dealRecordMsg("stopRecord","");
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        BCoreLog.d("Asr onDestroy");
        unInitEngine();
    }

    /**
     * 销毁引擎
     */
    private void unInitEngine(){

        // A started engine, or one whose stop message has not arrived yet, is stopped
        // synchronously before it is destroyed.
        if (mEngineStarted && mSpeechEngine != null)
        {
            BCoreLog.d("引擎已经启动");
            // The synchronous stop (2001) lets the engine halt before destroyEngine. The flag is
            // reset here because no 1002 message is awaited.
            mSpeechEngine.sendDirective(2001, "");
            mEngineStarted = false;
        }

        if (mSpeechEngine != null) {
            BCoreLog.d("引擎析构.");

            // 销毁引擎
            mSpeechEngine.destroyEngine();
            // Clearing the field makes stopEngine return early and lets a later initEngine create
            // a new engine.
            mSpeechEngine = null;
            BCoreLog.d("引擎析构完成!");
        }
    }
}
