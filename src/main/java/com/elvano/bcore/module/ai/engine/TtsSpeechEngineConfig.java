/*
 * Drives a text-to-speech engine from the speech SDK through one shared instance, feeding it
 * queued texts one at a time and reporting playback to a SpeechEngineListener. Callers run
 * initEngine, then startEngine, then addContent and Synthesis. The engine answers asynchronously
 * through onSpeechMessage, and its events move the queue forward. The head text stays queued while
 * it is synthesized and is removed only when synthesis ends, after which the next head is
 * triggered if the engine is still started. Request ids are mapped to their texts so playback
 * events can be tied back to text, and a fixed marker string inside a text signals the end of a
 * whole exchange.
 */
package com.elvano.bcore.module.ai.engine;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.ai.AIModule;
import com.elvano.bcore.module.ai.toolbar.SpeechEngineListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class TtsSpeechEngineConfig implements SpeechEngine.SpeechListener {

    /**
     * Shared instance handed out by getInstance; null until the first call.
     */
    private static TtsSpeechEngineConfig Impl;

    private String mDebugPath = "";
    /**
     * Retries left for retryable synthesis errors; decremented on each retry and put back to 3
     * whenever a synthesis ends.
     */
    private int mRetryCount = 3;

    private SpeechEngine mSpeechEngine = null;
    /**
     * Becomes true only when the engine reports its start event (1001), not when the start
     * directive is sent; it is cleared by the stop event, stopEngine and restoreEngine.
     */
    private boolean mEngineStarted = false;
    private AudioManager.OnAudioFocusChangeListener mAFChangeListener = null;
    private AudioManager mAudioManager = null;
    /**
     * Set from the focus request result in AcquireAudioFocus and cleared on permanent focus loss
     * or on the engine stop event; startEngine refuses to start without it.
     */
    private boolean mPlaybackNowAuthorized = false;

    /**
     * Set when a synthesis directive returns -902 (engine busy), so the end of the current
     * playback triggers synthesis again.
     */
    private boolean mTtsSynthesisFromPlayer = false;
    /**
     * True from the moment a synthesis directive is sent until synthesis ends, fails or the engine
     * stops; while set, Synthesis and speechFinishSynthesis start nothing new.
     */
    private boolean mTtsSynthesisStateBegin = false;
    /**
     * Whether regaining focus should resume playback; starts true and is set from mEngineStarted
     * on a transient loss.
     */
    private boolean mResumeOnFocusGain = true;
    public SpeechEngineListener finishPlayListener;
    /**
     * Request id to synthesized text; filled at synthesis start and emptied when a text containing
     * the end marker finishes playing.
     */
    public Map<String,String> synthesisStringMap=new HashMap<>();

    //存储的合成队列
    private LinkedList<String> contentList=new LinkedList<String>();

    public TtsSpeechEngineConfig() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static TtsSpeechEngineConfig getInstance() {
        if (Impl == null) {
            Impl = new TtsSpeechEngineConfig();
        }
        return Impl;
    }

    public void initEngine(Context context, String uid) {
        // The do/while(false) block lets any failed step break straight to the end without
        // nesting.
        do {
            if (mEngineStarted) {
                BCoreLog.d("AIModule AISpeechEngine : 引擎已经启动");
                break;
            }

            // The engine object is kept after a failed init, so a later call reuses it instead of
            // creating another.
            if (mSpeechEngine == null) {

                BCoreLog.d("AIModule AISpeechEngine : 创建引擎.");
                mSpeechEngine = SpeechEngineGenerator.getInstance();
                mSpeechEngine.createEngine();
            }

            BCoreLog.d("AIModule AISpeechEngine : SDK 版本号: " + mSpeechEngine.getVersion());

            // 配置引擎初始化参数
            BCoreLog.d("AIModule AISpeechEngine : 配置初始化参数.");
            configInitParams(uid);

            BCoreLog.d("AIModule AISpeechEngine : 引擎初始化.");
            int ret = mSpeechEngine.initEngine();
            // On a non-zero return no listener or audio manager is set up; on a first attempt
            // mAudioManager stays null, so a later AcquireAudioFocus marks playback unauthorized.
            if (ret != 0) {
                String msg = "初始化失败，返回值: " + ret;
                BCoreLog.d("AIModule AISpeechEngine : " + msg);
                break;
            }

            // 注册回调监听器
            BCoreLog.d("AIModule AISpeechEngine : 设置消息监听");
            mSpeechEngine.setListener(this);

            // The audio service comes from the activity held by AIModule, not from the context
            // argument.
            mAudioManager =
                    (AudioManager)AIModule.getInstance().getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAFChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    BCoreLog.d("AIModule AISpeechEngine : onAudioFocusChange" + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            BCoreLog.d(
                                    "AIModule AISpeechEngine : onAudioFocusChange: AUDIOFOCUS_GAIN, "
                                            + mResumeOnFocusGain);
                            // The flag is cleared before resuming, so a second gain without a new
                            // transient loss does nothing.
                            if (mResumeOnFocusGain) {
                                mResumeOnFocusGain = false;
                                resumePlayback();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            BCoreLog.d(
                                    "AIModule AISpeechEngine : onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                            // Remembers whether the engine was running, so the later gain resumes
                            // only if something could have been playing.
                            mResumeOnFocusGain = mEngineStarted;
                            pausePlayback();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            BCoreLog.d("AIModule AISpeechEngine : onAudioFocusChange: AUDIOFOCUS_LOSS");
                            // A permanent loss never resumes and revokes playback authorization
                            // until focus is requested again.
                            mResumeOnFocusGain = false;
                            pausePlayback();
                            mPlaybackNowAuthorized = false;
                            break;
                    }
                }
            };

        } while (false);
    }

    private void pausePlayback() {
        BCoreLog.d("AIModule AISpeechEngine : 暂停播放");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_PAUSE_PLAYER");
        // The return code of the pause directive is only logged, never acted on.
        int ret = mSpeechEngine.sendDirective(1500, "");
        BCoreLog.d("AIModule AISpeechEngine : Pause playback status:" + ret);
    }

    private void resumePlayback() {
        BCoreLog.d("AIModule AISpeechEngine : 继续播放");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_RESUME_PLAYER");
        int ret = mSpeechEngine.sendDirective(1501, "");
        BCoreLog.d("AIModule AISpeechEngine : Resume playback status:" + ret);
    }

    /**
     * Sets engine-wide options before initEngine: engine type, work mode, user id, credentials and
     * cluster from SensitiveDefines, the service endpoint and the compression rate.
     */
    private void configInitParams(String uid) {
        // 配置TTS 引擎
        mSpeechEngine.setOptionString("engine_name", "tts");

        // 配置合成工作模式
        mSpeechEngine.setOptionInt(
                "tts_work_mode", 1024);

        // 配置用户 id
        mSpeechEngine.setOptionString("uid", uid);

        // 配置认证参数,申请参数后替换
        mSpeechEngine.setOptionString("appid", SensitiveDefines.APPID);
        mSpeechEngine.setOptionString("token", SensitiveDefines.TOKEN);

        mSpeechEngine.setOptionString("tts_address", "wss://openspeech.bytedance.com");
        mSpeechEngine.setOptionString("tts_uri", "/api/v1/tts/ws_binary");
        mSpeechEngine.setOptionString("tts_cluster", SensitiveDefines.TTS_DEFAULT_CLUSTER);
        mSpeechEngine.setOptionInt("tts_compression_rate", 10);
    }

    // 开启引擎，开始才可以进行语音合成
    public void startEngine() {
        do {
            if (mEngineStarted) {
                break;
            }
            // Focus is requested on every start attempt; if it is not granted, or the audio
            // manager was never created, no directive is sent.
            AcquireAudioFocus();
            if (!mPlaybackNowAuthorized) {
                BCoreLog.d("AIModule AISpeechEngine : Acquire audio focus failed, can't play audio");
                break;
            }

            BCoreLog.d("AIModule AISpeechEngine : 关闭引擎（同步）");
            BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_SYNC_STOP_ENGINE");
            // 同步停止引擎
            int ret = mSpeechEngine.sendDirective(2001, "");
            // The engine is stopped synchronously before each start; if that stop fails, no start
            // is attempted and the method just logs.
            if (ret != 0) {
                BCoreLog.d("AIModule AISpeechEngine : send directive syncstop failed, " + ret);
            } else {
                //配置ttsParams
                configStartTtsParams();
                BCoreLog.d("AIModule AISpeechEngine : 启动引擎"); //启动引擎
                BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_START_ENGINE");
                // Sending 1000 only requests a start; mEngineStarted turns true later, when the
                // 1001 start event arrives in onSpeechMessage.
                ret = mSpeechEngine.sendDirective(1000, "");
                if (ret != 0) {
                    String msg = "发送启动引擎指令失败, " + ret;
                    BCoreLog.d("AIModule AISpeechEngine : 发送启动引擎指令失败, " + ret);
                    mEngineStarted = false;
                    break;
                }
            }
        } while (false);
    }

    /**
     * Clears the started and synthesis flags and the queue before startEngine, so startEngine
     * always goes through its sync stop and start even if the engine was running.
     */
    public void restoreEngine() {
        mEngineStarted = false;
        mTtsSynthesisStateBegin = false;
        mTtsSynthesisFromPlayer = false;
        clearContent();
        startEngine();
    }

    /**
     * Applied between the sync stop and the start directive, so every start uses this scenario.
     */
    private void configStartTtsParams() {
        // 合成场景
        mSpeechEngine.setOptionString("tts_scenario", "novel");
    }

    /**
     * Requests permanent music-stream focus with the listener built in initEngine; a result other
     * than granted or failed leaves mPlaybackNowAuthorized unchanged.
     */
    public void AcquireAudioFocus() {
        if (mAudioManager == null) {
            mPlaybackNowAuthorized = false;
            return;
        }
        // Request audio focus for playback
        int result =
                mAudioManager.requestAudioFocus(
                        mAFChangeListener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request permanent focus.
                        AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            mPlaybackNowAuthorized = false;
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mPlaybackNowAuthorized = true;
        }
    }

    /**
     * Must be set before playback or errors arrive, because onSpeechMessage and speechError call
     * the listener with no null check.
     */
    public void setFinishPlayListener(SpeechEngineListener listener){
        finishPlayListener=listener;
    }


    // 引擎发出的事件会被该 callback 接收
    //
    // type： 事件类型
    // data： 针对当前事件类型，需要获取的结构化键值对
    // len:  data 的长度
    @Override
    public void onSpeechMessage(int type, byte[] data, int len) {
        // data is decoded with the platform default charset; depending on the event the string is
        // a request id key, a JSON error payload or just log text.
        String log = new String(data);
        switch (type) {
            case 1407:
                // 该事件不处理
                break;

            case 1001: // 引擎启动
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 引擎启动成功: " + "data: " + log);
                    // The only place where the started flag becomes true.
                    mEngineStarted = true;
                }
                break;

            case 1003: // 错误
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 错误信息: " + log);
                    mTtsSynthesisStateBegin = false;
                    // speechError decides from the error code whether to skip the text, retry it
                    // or stop the engine.
                    speechError(log);
                }
                break;

            case 1002: // 引擎关闭
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 引擎关闭: " + "data: " + log);
                    mEngineStarted = false;
                    // Focus is given up on every engine stop, so the next startEngine must acquire
                    // it again.
                    mAudioManager.abandonAudioFocus(mAFChangeListener);
                    mPlaybackNowAuthorized = false;

                    mTtsSynthesisStateBegin = false;
                }
                break;

            case 1400: // 音频数据
                {
                    // The logged length is the length of the decoded string, not the byte count
                    // len.
                    BCoreLog.d("AIModule AISpeechEngine : "
                            + String.format("Callback: TTS 音频数据，长度 %d 字节", log.length()));
                }
                break;

            case 1401: // 播放开始
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 播放开始: " + log);
                    // For this event data is a request id; the text recorded for it at synthesis
                    // start is looked up.
                    String pusString=synthesisStringMap.get(log);

                    if(!TextUtils.isEmpty(pusString)){
                        // The end marker is stripped before reporting; a queued text that is only
                        // the marker becomes empty, so onBeginPlay is skipped for it.
                        String audioString=pusString.replace("\uD83D\uDE0A\uD83E\uDD71\uD83D\uDC31。","");
                        if(!TextUtils.isEmpty(audioString)){
                            finishPlayListener.onBeginPlay(audioString);
                        }
                    }
                }
                break;

            case 1402: // 播放结束
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 播放结束: " + log);
                    // Runs first so a synthesis deferred by a busy engine is triggered as soon as
                    // playback ends.
                    speechFinishPlaying(log);
                    String pusString=synthesisStringMap.get(log);
                    // A text containing the end marker closes the exchange: the listener hears
                    // that playback finished and every request id mapping is dropped.
                    if(pusString!=null&&pusString.contains("\uD83D\uDE0A\uD83E\uDD71\uD83D\uDC31。")){
                        finishPlayListener.onFinishPlay();

                        BCoreLog.d(  "AIModule AISpeechEngine : Callback: TTS 本段对话结束 synthesisStringMap: "+synthesisStringMap);
                        synthesisStringMap.clear();
                    }
                }
                break;

            case 1404: // 合成结束
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 合成结束: " + log);
                    mTtsSynthesisStateBegin = false;
                    // A completed synthesis restores the full retry budget.
                    mRetryCount = 3;
                    speechFinishSynthesis(log);
                }
                break;

            case 1403: // 合成开始
                {
                    // Records the request id against the queue head, which is the text just sent,
                    // before playback events for that id look it up.
                    setSynthesisMap(log);
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS 合成开始: " + log);

                }
                break;
            default:
                {
                    BCoreLog.d("AIModule AISpeechEngine : Callback: TTS default: " + type + " data: " + log);
                }
                break;
        }
    }

    public void speechStartSynthesis(String reqid) {

    }

    /**
     * Both callers clear mTtsSynthesisStateBegin first, so this guard only stops it when another
     * synthesis was started in between.
     */
    public void speechFinishSynthesis(String reqid) {
       BCoreLog.d("AIModule AISpeechEngine : speechFinishSynthesis");
        if (mTtsSynthesisStateBegin) {
           BCoreLog.d("AIModule AISpeechEngine : speechFinishSynthesis 合成未结束，不进行下次合成");
            return;
        }

        if(contentList.size()>0){
        }else{
          BCoreLog.d("AIModule AISpeechEngine : speechFinishSynthesis contentList为空");
            return;
        }

        // The head is the text that just finished or failed, so it is dropped here; reqid is not
        // used to pick what is removed.
        removeFirst(reqid);
        //当引擎开启时
        if(mEngineStarted){
            // If the engine has stopped, the rest of the queue waits for a later Synthesis call.
            triggerSynthesis();
        }
    }

    /**
     * Entry point after addContent: starts the head only when nothing is being synthesized and the
     * queue is non-empty; later texts follow through the synthesis-end event.
     */
    public void Synthesis() {
        if (mTtsSynthesisStateBegin) {
          BCoreLog.d("AIModule AISpeechEngine : speechFinishSynthesis 合成未结束，不进行下次合成");
            return;
        }

        if(contentList.size()>0){
        }else{
          BCoreLog.d("AIModule AISpeechEngine : Synthesis contentList为空");
            return;
        }
        triggerSynthesis();
    }






    /**
     * Synthesizes the queue head without removing it, so a retry or a busy deferral reuses the
     * same text.
     */
    public void triggerSynthesis() {
        BCoreLog.d("AIModule AISpeechEngine : triggerSynthesis");
        if(contentList.size()>0){

        }else {
          BCoreLog.d("AIModule AISpeechEngine : triggerSynthesis contentList为空");
            return;
        }

        // Set before sending so the guards in Synthesis and speechFinishSynthesis block a second
        // start.
        mTtsSynthesisStateBegin = true;
        // 配置合成参数
        configSynthesisParams();
        BCoreLog.d("AIModule AISpeechEngine : 触发合成，");
        BCoreLog.d("AIModule AISpeechEngine : 合成文案：" + contentList.peek());
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_SYNTHESIS");
        int ret = mSpeechEngine.sendDirective(1400, "");
       BCoreLog.d("AIModule AISpeechEngine : Synthesis ret: " + ret);
        if (ret != 0) {
            // On -902 the begin flag stays set and synthesis is deferred; speechFinishPlaying
            // calls this method again when the current playback ends.
            if (ret == -902) {
                // Engine busy. Will synthesize after playing completed.
                mTtsSynthesisFromPlayer = true;
            } else {
                String msg = "发送合成指令失败, " + ret;
               BCoreLog.d("AIModule AISpeechEngine : " + msg);

                // Any other failure sends 1001, the same directive stopEngine logs as stop-engine,
                // and clears the flag; the head stays queued.
                mSpeechEngine.sendDirective(1001, "");
                mTtsSynthesisStateBegin = false;
            }
        }
    }

    /**
     * Re-applied before every synthesis: the text is the current head, and speed, volume, pitch,
     * voice, emotion and language come from SensitiveDefines.
     */
    private void configSynthesisParams() {
        // 合成模式为纯文本
        mSpeechEngine.setOptionString(
                "tts_text_type", "plain");

        // 合成的文本
        mSpeechEngine.setOptionString("tts_text", contentList.peek());

        mSpeechEngine.setOptionDouble("tts_speed_ratio", SensitiveDefines.TTS_SPEED_RATIO_DOUBLE);

        mSpeechEngine.setOptionDouble("tts_volume_ratio", SensitiveDefines.TTS_VOLUME_RATIO_DOUBLE);

        mSpeechEngine.setOptionDouble("tts_pitch_ratio", SensitiveDefines.TTS_PITCH_RATIO_DOUBLE);

        mSpeechEngine.setOptionString("tts_voice_online", SensitiveDefines.VOICE_STRING);

        mSpeechEngine.setOptionString("tts_voice_type_online", SensitiveDefines.VOICE_TYPE_ONLINE_STRING);

        mSpeechEngine.setOptionString("tts_emotion", SensitiveDefines.VOICE_EMOTION_STRING);

        mSpeechEngine.setOptionString("tts_language_online", SensitiveDefines.TTS_LANGUAGE_STRING);
    }

    /**
     * A payload without err_code or err_msg returns early and leaves the engine running; a parse
     * failure or any other exception leaves shouldClearEngine true and stops the engine.
     */
    public void speechError(String data) {
        boolean shouldClearEngine = true;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.has("err_code") || !jsonObject.has("err_msg")) {
                return;
            }
            int errorCode = jsonObject.getInt("err_code");
           //上报客户端执行TTS是否出现错误
            finishPlayListener.onTtsEngineError(errorCode);

            // getString throws when reqid is absent, which lands in the catch and stops the
            // engine.
            String reqID = jsonObject.getString("reqid");
            switch (errorCode) {
                // Errors after which synthesis continues with the next text
                case 3003:
                case 3004:
                case 3005:
                case 3010:
                case 3011:
                case 3030:
                case 3031:
                case 3032:
                case 3099:
                    BCoreLog.d("AIModule AISpeechEngine : When meeting this kind of error, continue to synthesize.");
                    // These codes drop the failed head and move on to the next text, keeping the
                    // engine running.
                    speechFinishSynthesis(reqID);
                    shouldClearEngine = false;
                    break;
                // Errors after which synthesis is retried
                case 4000:
                case 4001:
                case 4003:
                    {
                        // Retries the same head text, because the queue has not advanced.
                        // mRetryCount starts at 3 and is reset when a synthesis ends, so the
                        // limit covers the retries between two completed syntheses. When no retry
                        // happens, the engine is stopped.
                        shouldClearEngine = !retrySynthesis();
                    }
                    break;
                // Codes not listed keep shouldClearEngine true, so the engine is stopped below.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shouldClearEngine) {
            mSpeechEngine.sendDirective(1001, "");
        }
    }

    public void speechFinishPlaying(String reqid) {
        BCoreLog.d("AIModule AISpeechEngine : speechFinishPlaying " + mTtsSynthesisFromPlayer);
        // Replays a synthesis deferred by a busy engine, then clears the deferral flag.
        if (mTtsSynthesisFromPlayer) {
            triggerSynthesis();
            mTtsSynthesisFromPlayer = false;
        }
    }

    /**
     * Retries only while the engine is started and budget remains; starting from 3, three
     * consecutive retryable errors use 3, 2 and 1, and the fourth returns false so speechError
     * stops the engine.
     */
    private boolean retrySynthesis() {
        boolean retry = false;
        if (mEngineStarted && mRetryCount > 0) {
           BCoreLog.d("AIModule AISpeechEngine : Retry synthesis count: " + mRetryCount);
            triggerSynthesis();
            mRetryCount--;
            retry = true;
        }
        return retry;
    }
    //记录每次合成的文本
    public void setSynthesisMap(String vaule){
        // An empty queue records nothing, and a repeated request id overwrites the earlier text.
        if(contentList.size()>0){
            synthesisStringMap.put(vaule,contentList.peek());
            BCoreLog.d("AIModule AISpeechEngine : 每次合成的文本"+synthesisStringMap);
        }
    }

    public void addContent(String content){
     // Only appends; synthesis begins when Synthesis is called or a running chain reaches this
     // text.
     contentList.add(content);
    }//将第一个内容删除
    public void removeFirst(String value){
         // Removes the head whatever value is passed; on an empty queue poll does nothing.
         contentList.poll();
    }//清除所有内容
    public void clearContent(){
        contentList.clear();
    }

    public boolean ismTtsSynthesisStateBegin() {
        return mTtsSynthesisStateBegin;
    }

    /**
     * Lets callers override the flag that gates Synthesis and speechFinishSynthesis.
     */
    public void setmTtsSynthesisStateBegin(boolean mTtsSynthesisStateBegin) {
        this.mTtsSynthesisStateBegin = mTtsSynthesisStateBegin;
    }
    //关闭引擎
    public void stopEngine() {
        //清空队列
        clearContent();
        BCoreLog.d("AIModule AISpeechEngine : 关闭引擎（异步）");
        BCoreLog.d("AIModule AISpeechEngine : Directive: DIRECTIVE_STOP_ENGINE");
        // The stop directive is sent only if the start event was seen; the flags are reset either
        // way, and focus is released when the engine's stop event arrives.
        if (mEngineStarted) {
            mSpeechEngine.sendDirective(1001, "");
        }
        mEngineStarted = false;
        mTtsSynthesisStateBegin = false;
        mTtsSynthesisFromPlayer = false;

    }

    public void onDestroy() {

        BCoreLog.d( "tts onDestroy");
        unInitEngine();
    }

    /**
     * Destroys the engine and nulls the reference; only the begin flag is reset here, while the
     * queue and the other flags stay unchanged.
     */
    private void unInitEngine() {

        if (mSpeechEngine != null) {
            mTtsSynthesisStateBegin = false;
            BCoreLog.d("AIModule AISpeechEngine : 引擎析构.");
            mSpeechEngine.destroyEngine();
            mSpeechEngine = null;
            BCoreLog.d("AIModule AISpeechEngine : 引擎析构完成!");
        }
    }
}
