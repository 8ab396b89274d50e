/*
 * Forwards commands, given as string-keyed maps, to the YouMe IM service (YIMService) and the
 * YouMe voice engine (api). attachBaseContext reads the app key, secret key, zone and language
 * from a JSON config. init stores the activity, and starts both SDKs at once when BCoreUrls
 * reports a foreign setup; otherwise they start only after a consent callback reaches
 * onModuleCallback. Each command reads its map values, checks them and passes them to the SDK.
 * Results arrive through the YouMiIMCallback listener or through SocialCallback.normal. The
 * recording commands check the RECORD_AUDIO permission first and may open PermissionActivity
 * instead of recording.
 */
package com.elvano.bcore.module.social;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.youme.imsdk.YIMService;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.social.util.Tools;
import com.elvano.bcore.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.elvano.bcore.module.ai.permission.PermissionConstant;

/**
 * 游密的IM
 */
public class YoumiImpl extends SocialBase {
    /**
     * Static guard for initYouMi, so the IM and voice SDKs are started at most once per process,
     * even if both init and the consent callback reach initYouMi.
     */
    private static boolean isInit = false;
    private String sercetKey;
    private String appkey;
    /**
     * Activity from init; the SDK init calls, the permission check and the PermissionActivity
     * launch all use it, so init must run before any of these.
     */
    private Activity mActivity;
    /**
     * One listener object serves as the login, message, chat-room and audio-play listener for the
     * IM service and as the callback for the voice engine.
     */
    private YouMiIMCallback miIMCallback;
    /**
     * Default kept when the config has no "zone" key; initIm and initTalk parse it with
     * Integer.parseInt, so it must be a decimal integer string.
     */
    private String zone = "0";
    private String language = "0";

    /**
     * Lazy singleton via the holder class: InstanceImpl is loaded, and the instance built, on the
     * first call, and JVM class initialization makes that creation happen once.
     */
    public static final YoumiImpl getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final YoumiImpl mInstance = new YoumiImpl();
    }

    @Override
    public void attachBaseContext(Application context, Context base, String config) {
        super.attachBaseContext(context, base, config);
        // The keys are read in order and getString throws on the first missing one, so later
        // fields keep their prior values; with "zone" absent, zone and language stay "0" and the
        // appkey and secretkey already read are kept.
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.appkey = jsonObject.getString("appkey");
            this.sercetKey = jsonObject.getString("secretkey");
            this.zone =  jsonObject.getString("zone");
            this.language = jsonObject.getString("language");
            BCoreLog.d("appkey:" + appkey + "  serverZone:"+zone+"   language："+language);
        } catch (JSONException e) {
            BCoreLog.d("im config error:" + e.getMessage());
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> map) {
        super.init(activity, map);
        mActivity = activity;
        // Non-foreign setups skip init here; initYouMi then runs only from the "checkPAStatus"
        // callback.
        if (BCoreUrls.getInstance().isForeign()) {
            initYouMi();
        }
    }

    public void initIm() {
        // Logs the return value of the IM init; a non-numeric zone throws NumberFormatException
        // here before any listener is registered.
        BCoreLog.d("YoumiImpl :" + YIMService.getInstance().init(mActivity, appkey, sercetKey, Integer.parseInt(zone)));
        miIMCallback = new YouMiIMCallback(mActivity);
        YIMService.getInstance().registerLoginListener(miIMCallback);
        YIMService.getInstance().registerMessageListener(miIMCallback);
        YIMService.getInstance().registerChatRoomListenr(miIMCallback);
        YIMService.getInstance().registerAudioPlayListener(miIMCallback);

        // The language is applied only when non-empty, and parse or SDK failures are swallowed, so
        // a bad language value never stops the IM setup.
        if (language != null && !language.isEmpty()) {
            try {
                YIMService.getInstance().setSpeechRecognizeLanguage(Integer.parseInt(language));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run after initIm, because it hands the voice engine the miIMCallback that initIm
     * creates; called first, the callback would be null.
     */
    public void initTalk() {
        YouMeManager.Init(mActivity);
        api.SetCallback(miIMCallback);
        api.init(appkey, sercetKey, Integer.parseInt(zone), "cn");
    }

    public void YMLogin(Map<String, Object> var) {
        String userId = StringUtil.toString(var.get("user_id"));
        String password = StringUtil.toString(var.get("password"));
        String token = StringUtil.toString(var.get("token"));
        // Returns early when user_id or password is null. token is never checked.
        if (userId == null || password == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().login(userId, password,token);
    }

    public void YMLogout(Map<String, Object> var) {
        YIMService.getInstance().logout();
    }

    /**
     * Empty or null room_id is rejected through TextUtils.isEmpty, so an empty string is caught
     * here, unlike the plain null checks in the login and message methods.
     */
    public void YMJoinChatRoom(Map<String, Object> var) {
        String roomId = StringUtil.toString(var.get("room_id"));
        if (TextUtils.isEmpty(roomId)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().joinChatRoom(roomId);
    }

    public void YMLeaveChatRoom(Map<String, Object> var) {
        String roomId = StringUtil.toString(var.get("room_id"));
        if (TextUtils.isEmpty(roomId)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().leaveChatRoom(roomId);
    }

    public void YMGetRoomMemberCount(Map<String, Object> var) {
        String roomId = StringUtil.toString(var.get("room_id"));
        if (TextUtils.isEmpty(roomId)) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().getRoomMemberCount(roomId);
    }

    public void YMSendTextMessage(Map<String, Object> var) {
        String receiverId = StringUtil.toString(var.get("receiver_id"));
        String chatType = StringUtil.toString(var.get("chat_type"));
        String content = StringUtil.toString(var.get("content"));
        // Returns early when any of the three values is null. After that, chat_type must be
        // exactly "1" or "2", and any other value is logged and dropped.
        if (receiverId == null || chatType == null || content == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if ("1".equals(chatType) || "2".equals(chatType)) {
            YIMService.getInstance().sendTextMessage(receiverId, Integer.parseInt(chatType), content, "");
        } else {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
    }

    /**
     * Below Android M, or with no activity yet, isPermission reports true and recording starts at
     * once. Without permission, recording still starts when the support-library ActivityCompat is
     * absent. When it is present, PermissionActivity is launched with RECORD_AUDIO as the request
     * code, and this call does not start recording or forward the map.
     */
    public void YMStartOnlyRecordAudioMessage(Map<String, Object> var) {
        if (!isPermission()) {
            if (!hasRequestMethod()) {
                BCoreLog.d("缺少获取权限的V4库");
                startOnlyRecordAudioMessage(var);
            } else {
                BCoreLog.d("申请录音权限");
                Intent permissionIntent = new Intent();
                //设置Intent要启动的类
                permissionIntent.setClass(mActivity, PermissionActivity.class);
                // 添加需要存储的数据
                permissionIntent.putExtra(PermissionConstant.REQUEST, PermissionConstant.RECORD_AUDIO);
                //启动跳转
                mActivity.startActivityForResult(permissionIntent, PermissionConstant.RECORD_AUDIO);
            }
        } else {
            BCoreLog.d("应用有录音权限");
            startOnlyRecordAudioMessage(var);
        }
    }

    private void startOnlyRecordAudioMessage(Map<String, Object> var) {
        String receiverId = StringUtil.toString(var.get("receiver_id"));
        String chatType = StringUtil.toString(var.get("chat_type"));
        // Returns early only when both values are null; any chat_type other than "1" or "2",
        // including null, is then logged and dropped by the check below.
        if (receiverId == null && chatType == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if ("1".equals(chatType) || "2".equals(chatType)) {
            // chat_type is parsed only after matching "1" or "2", so Integer.parseInt cannot fail
            // here.
            YIMService.getInstance().startOnlyRecordAudioMessage(receiverId, Integer.parseInt(chatType));
        } else {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
    }

    /**
     * Starts true, so it reports permission granted on API levels below 23 and whenever mActivity
     * is still null; only a runtime check that returns something other than PERMISSION_GRANTED
     * makes it false.
     */
    private boolean isPermission() {
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != mActivity) {
                // 没有录音权限, 则需要动态申请
                if (PackageManager.PERMISSION_GRANTED != mActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                    isPermission = false;
                }
            }
        }
        return isPermission;
    }


    /**
     * Looks up ActivityCompat.requestPermissions(Activity, String[], int) by reflection; a missing
     * class or method is logged and gives false.
     */
    private boolean hasRequestMethod() {
        try {
            final Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            if (null == activityCompat) {
                return false;
            }
            Method method = activityCompat.getMethod("requestPermissions", Activity.class, String[].class, int.class);

            if (null != method) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个类");
        } catch (NoSuchMethodException e) {
            BCoreLog.d("|hasRequestMethod,没找到这个方法");
        }
        return false;
    }
    /**
     * Same permission flow as YMStartOnlyRecordAudioMessage, but it ends in
     * startRecordAudioMessage.
     */
    public void YMStartRecordAudioMessage(Map<String, Object> var) {
        if (!isPermission()) {
            if (!hasRequestMethod()) {
                BCoreLog.d("缺少获取权限的V4库");
                startRecordAudioMessage(var);
            } else {
                BCoreLog.d("申请录音权限");
                Intent permissionIntent = new Intent();
                //设置Intent要启动的类
                permissionIntent.setClass(mActivity, PermissionActivity.class);
                // 添加需要存储的数据
                permissionIntent.putExtra(PermissionConstant.REQUEST, PermissionConstant.RECORD_AUDIO);
                //启动跳转
                mActivity.startActivityForResult(permissionIntent, PermissionConstant.RECORD_AUDIO);
            }
        } else {
            BCoreLog.d("应用有录音权限");
            startRecordAudioMessage(var);
        }
    }

    /**
     * Same permission flow again, inlined: speech starts only when the map holds "translate", and
     * translation is on only for the exact string "1", so "true" gives false. A null value or an
     * SDK failure is caught by the Throwable handler and only printed.
     */
    public void YMStartAudioSpeech(Map<String, Object> var) {
        try{
            if (!isPermission()) {
                if (!hasRequestMethod()) {
                    BCoreLog.d("缺少获取权限的V4库");
                    if (var.containsKey("translate")){
                        boolean istranslate = var.get("translate").toString().equals("1");
                        YIMService.getInstance().startAudioSpeech(istranslate);
                    }
                } else {
                    BCoreLog.d("申请录音权限");
                    Intent permissionIntent = new Intent();
                    //设置Intent要启动的类
                    permissionIntent.setClass(mActivity, PermissionActivity.class);
                    // 添加需要存储的数据
                    permissionIntent.putExtra(PermissionConstant.REQUEST, PermissionConstant.RECORD_AUDIO);
                    //启动跳转
                    mActivity.startActivityForResult(permissionIntent, PermissionConstant.RECORD_AUDIO);
                }
            } else {
                BCoreLog.d("应用有录音权限");
                if (var.containsKey("translate")){
                    boolean istranslate = var.get("translate").toString().equals("1");
                    YIMService.getInstance().startAudioSpeech(istranslate);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void YMStopAudioSpeech(Map<String, Object> var) {
        YIMService.getInstance().stopAudioSpeech();
    }

    private void startRecordAudioMessage(Map<String, Object> var) {
        String receiverId = StringUtil.toString(var.get("receiver_id"));
        String chatType = StringUtil.toString(var.get("chat_type"));
        // As in startOnlyRecordAudioMessage, the early return needs both values null; chat_type
        // must then be "1" or "2".
        if (receiverId == null && chatType == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        if ("1".equals(chatType) || "2".equals(chatType)) {
            YIMService.getInstance().startRecordAudioMessage(receiverId, Integer.parseInt(chatType));
        } else {
            BCoreLog.d("chat_type 参数设置有误");
            return;
        }
    }

    public void YMStopAndSendAudioMessage(Map<String, Object> var) {
        // attach_msg is passed on without a null check.
        String attachMsg = StringUtil.toString(var.get("attach_msg"));
        YIMService.getInstance().stopAndSendAudioMessage(attachMsg);
    }

    public void YMCancleAudioMessage(Map<String, Object> var) {
        YIMService.getInstance().cancleAudioMessage();
    }

    public void YMStartPlayAudio(Map<String, Object> var) {
        // Any current playback is stopped before the path is checked, so a call with no path still
        // stops playback.
        YIMService.getInstance().StopPlayAudio();
        String path = StringUtil.toString(var.get("path"));
        if (path == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().StartPlayAudio(path);
    }

    public void YMStopPlayAudio(Map<String, Object> var) {
        YIMService.getInstance().StopPlayAudio();
    }

    /**
     * block accepts only "0" (unblock) or "1" (block); for example "true" is logged and no SDK
     * call is made.
     */
    public void YMBlockUser(Map<String, Object> var) {
        String userId = StringUtil.toString(var.get("user_id"));
        String blockValue = StringUtil.toString(var.get("block"));
        if (userId == null || blockValue == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        boolean block;
        if ("0".equals(blockValue)) {
            block = false;
        } else if ("1".equals(blockValue)) {
            block = true;
        } else {
            BCoreLog.d("block 参数设置有误");
            return;
        }
        YIMService.getInstance().blockUser(userId, block);
    }

    public void YMUnBlockAllUser(Map<String, Object> var) {
        YIMService.getInstance().unBlockAllUser();
    }

    public void YMGetBlockUsers(Map<String, Object> var) {
        YIMService.getInstance().getBlockUsers();
    }

    /**
     * Only the JSONException from building ext is caught, and the fallback then sends an empty
     * extension string. A non-numeric chat_type or reason throws NumberFormatException out of the
     * method, since neither call is inside a handler for it.
     */
    public void YMAccusation(Map<String, Object> var) {
        String userId = StringUtil.toString(var.get("user_id"));
        String chatType = StringUtil.toString(var.get("chat_type"));
        String reason = StringUtil.toString(var.get("reason"));
        String desc = StringUtil.toString(var.get("description"));
        String nickname = StringUtil.toString(var.get("nickname"));
        String vip_level = StringUtil.toString(var.get("vip_level"));
        String level = StringUtil.toString(var.get("level"));

        try {
            // nickname, level and vip_level go into a JSON string passed as the last accusation
            // argument; org.json's put drops a key whose value is null.
            JSONObject ext = new JSONObject();
            ext.put("nickname", nickname);
            ext.put("level", level);
            ext.put("vip_level", vip_level);
            YIMService.getInstance().accusation(userId, Integer.parseInt(chatType), Integer.parseInt(reason), desc, ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            YIMService.getInstance().accusation(userId, Integer.parseInt(chatType), Integer.parseInt(reason), desc, "");
        }

    }

    public void YMJoinChannelSingleMode(Map<String, Object> var) {
        String userId = StringUtil.toString(var.get("user_id"));
        String roomId = StringUtil.toString(var.get("room_id"));
        if (userId == null || roomId == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        api.joinChannelSingleMode(userId, roomId, 1, false);
    }

    public void YMLeaveChannelAll(Map<String, Object> var) {
        api.leaveChannelAll();
    }

    /**
     * "0" selects setOutputToSpeaker(true), and any other value, null included, selects false. A
     * result of 0 is reported with code 1, any other result with -1, and the message starts with
     * the raw result and a "|", for example "0|..." on success.
     */
    public void YMsetOutputToSpeaker(Map<String, Object> var) {
        String loudspeaker = StringUtil.toString(var.get("loudspeaker"));
        int iResult;
        if ("0".equals(loudspeaker)) {
            iResult = api.setOutputToSpeaker(true);
        } else {
            iResult = api.setOutputToSpeaker(false);
        }
        if (iResult == 0) {
            SocialCallback.normal("YMsetOutputToSpeaker", 1, iResult + "|切换成功");
        } else {
            SocialCallback.normal("YMsetOutputToSpeaker", -1, iResult + "|切换失败");
        }
    }

    /**
     * "0" passes true to setSpeakerMute and "1" passes false; any other value is logged and
     * ignored.
     */
    public void YMsetSpeakerMute(Map<String, Object> var) {
        String mute = StringUtil.toString(var.get("mute"));
        if ("0".equals(mute)) {
            api.setSpeakerMute(true);
        } else if ("1".equals(mute)) {
            api.setSpeakerMute(false);
        } else {
            BCoreLog.d("mute 参数设置有误");
            return;
        }
    }

    /**
     * Same mapping as YMsetSpeakerMute: "0" passes true, "1" passes false, other values are logged
     * and ignored.
     */
    public void YMsetMicrophoneMute(Map<String, Object> var) {
        String mute = StringUtil.toString(var.get("mute"));
        if ("0".equals(mute)) {
            api.setMicrophoneMute(true);
        } else if ("1".equals(mute)) {
            api.setMicrophoneMute(false);
        } else {
            BCoreLog.d("mute 参数设置有误");
            return;
        }
    }

    public void YMSetVolume(Map<String, Object> var) {
        String volume = StringUtil.toString(var.get("volume"));

        // A missing or non-numeric volume fails in parseInt and is only logged; the engine is not
        // called.
        try {
            api.setVolume(Integer.parseInt(volume));
        } catch (Exception e) {
            BCoreLog.d("YMSetVolume 异常：" + e.getMessage());
        }
    }

    /**
     * Reports the current volume through SocialCallback as a JSON object such as {"volume": 70}
     * with code 1; code -1 is sent only if building that object throws.
     */
    public void YMGetVolume(Map<String, Object> var) {
        int iVolume = api.getVolume();
        JSONObject volume = new JSONObject();
        try {
            volume.put("volume", iVolume);
            SocialCallback.normal("YMGetVolume", 1, "获取音量成功", volume);
        } catch (JSONException e) {
            BCoreLog.d("YMGetVolume 异常：" + e.getMessage());
            SocialCallback.normal("YMGetVolume", -1, "获取音量失败");
        }
    }

    /**
     * "0" passes true to setReleaseMicWhenMute; any other value, null included, passes false. A
     * result of 0 reports code 1, else -1.
     */
    public void YMSetReleaseMicWhenMute(Map<String, Object> var) {
        String releasemic = StringUtil.toString(var.get("releasemic"));
        int iResult = 0;
        if ("0".equals(releasemic)) {
            iResult = api.setReleaseMicWhenMute(true);
        } else {
            iResult = api.setReleaseMicWhenMute(false);
        }
        if (iResult == 0) {
            SocialCallback.normal("YMSetReleaseMicWhenMute", 1, "设置是否释放麦克风成功");
        } else {
            SocialCallback.normal("YMSetReleaseMicWhenMute", -1, "设置是否释放麦克风失败");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes true to the IM service's onPause; onResume has no argument.
        YIMService.getInstance().onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        YIMService.getInstance().onResume();
    }

    /**
     * Only the voice engine is uninitialized here; the IM service gets no shutdown call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        api.unInit();
    }

    @Override
    public String getFuncPrefix() {
        return "YM";
    }

    @Override
    public void onModuleCallback(String funcName, String message) {
        BCoreLog.d("onModuleCallback 外层 funcName:" + funcName + ",result:" + message);
        // Only "checkPAStatus" is handled; its message must be JSON with an integer "code", and
        // only code 1 starts the SDKs. Bad JSON or a missing code is caught, logged, and leaves
        // the SDKs uninitialized; any other funcName is ignored.
        switch (funcName) {
            case "checkPAStatus":
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int bAgreed = jsonObject.getInt("code");
                    if (bAgreed == 1) {
                        initYouMi();
                    } else {
                        BCoreLog.d("onModuleCallback 不同意隐私合规。");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BCoreLog.d("onModuleCallback 隐私合规报错了，未能初始化。");
                }
                break;
            default:
                break;
        }
    }

    private void initYouMi() {
        // isInit is set before initIm runs, so if initIm throws, a later call still returns here
        // and does not retry.
        if (isInit) {
            return;
        }
        isInit = true;
        BCoreLog.d("onModuleCallback is 隐私合规通过 游密开始初始化。");
        initIm();
        initTalk();
    }
    /**
     * Only "0" (false) and "1" (true) are accepted; other values are logged and make no SDK call.
     */
    public void YMSetOnlyRecognizeSpeechText(Map<String, Object> var) {
        String recognition = StringUtil.toString(var.get("recognition"));
        if ("0".equals(recognition)) {
            YIMService.getInstance().setOnlyRecognizeSpeechText(false);
        } else if ("1".equals(recognition)) {
            YIMService.getInstance().setOnlyRecognizeSpeechText(true);
        } else {
            BCoreLog.d("recognition 参数设置有误");
            return;
        }

    }

    public void YMDownloadAudioByUrl(Map<String, Object> params){
        if (null == params) {
            BCoreLog.d("YMDownloadAudioByUrl params is null, please check params");
            return;
        }
        // A missing downloadURL or strSavePath entry returns early.
        String downloadUrl = StringUtil.toString(params.get("downloadURL"));
        String strSavePath = StringUtil.toString(params.get("strSavePath"));
        if (downloadUrl == null || strSavePath == null) {
            BCoreLog.d("参数设置有误");
            return;
        }
        YIMService.getInstance().downloadFileByUrl(downloadUrl, strSavePath, 1);
    }

    /**
     * clearType is mapped to a code and the code picks the delete call, for example "MessageById"
     * gives 1, which parses messageID as a long for deleteHistoryMessageByID. An unknown clearType
     * leaves -1 and nothing is deleted. A null clearType throws in the string switch, and parse
     * failures throw too; each is caught by the single handler, which logs the same message
     * whatever the cause.
     */
    public void YMCleanHistoryMessage(Map<String, Object> params){
        if (null == params) {
            BCoreLog.d("YMCleanHistoryMessage params is null, please check params");
            return;
        }
        String clearType = StringUtil.toString(params.get("clearType"));
        int clearTimeType = -1;
        try {
            switch (clearType) {
                case "Target":
                    clearTimeType = 3;
                    break;
                case "BeforeTime":
                    clearTimeType = 0;
                    break;
                case "MessageById":
                    clearTimeType = 1;
                    break;
                case "SpecifiedUserId":
                    clearTimeType = 2;
                    break;
            }
            switch (clearTimeType) {
                case 0:
                    int bfc_chatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    int nTime = Integer.parseInt(StringUtil.toString(params.get("time")));
                    YIMService.getInstance().deleteHistoryMessageBeforeTime(bfc_chatType, nTime);
                    break;
                case 1:
                    long nMessageID = Long.parseLong(StringUtil.toString(params.get("messageID")));
                    YIMService.getInstance().deleteHistoryMessageByID(nMessageID);
                    break;
                case 2:
                    String sc_targetID = StringUtil.toString(params.get("targetID"));
                    int sc_chatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    String excludeMesList = StringUtil.toString(params.get("excludeMesList"));
                    // excludeMesList is converted to one long per id by Tools.getLongMessageID
                    // before being passed on.
                    long[] cleanMessageID = Tools.getLongMessageID(excludeMesList);
                    YIMService.getInstance().deleteSpecifiedHistoryMessage(sc_targetID, sc_chatType, cleanMessageID);
                    break;
                // "Target" needs targetID, a numeric chatType, a numeric startMessageID (long) and
                // a numeric count.
                case 3:
                    String bt_targetID = StringUtil.toString(params.get("targetID"));
                    int bt_chatType = Integer.parseInt(StringUtil.toString(params.get("chatType")));
                    long bt_starMessageID = Long.parseLong(StringUtil.toString(params.get("startMessageID")));
                    int bt_count = Integer.parseInt(StringUtil.toString(params.get("count")));
                    YIMService.getInstance().deleteHistoryMessageByTarget(bt_targetID, bt_chatType, bt_starMessageID, bt_count);
                    break;
            }
        }catch (Exception e){
            BCoreLog.d("YMCleanHistoryMessage The parameter passed in is not of type int");
        }

    }

    public void YMSetAudioCachePath(Map<String, Object> params){
        if (null == params) {
            BCoreLog.d("setAudioCachePath params is null, please check params");
            return;
        }
        // path is logged and passed to the SDK without a null or empty check.
        String path = StringUtil.toString(params.get("path"));
        BCoreLog.d("setAudioCachePath path is " + path);
        YIMService.getInstance().setAudioCachePath(path);
    }

    /**
     * Returns the SDK's path as is; the map argument is not read.
     */
    public String YMGetAudioCachePath(Map<String, Object> params){
        String cachePath = YIMService.getInstance().GetAudioCachePath();
        BCoreLog.d("YMGetAudioCachePath cachePath is " + cachePath);
        return cachePath;
    }

    /**
     * Returns the SDK's success flag unchanged; the map argument is not read.
     */
    public boolean YMClearAudioCachePath(Map<String, Object> params){
        BCoreLog.d("YMClearAudioCachePath");
        boolean isClear = YIMService.getInstance().ClearAudioCachePath();
        BCoreLog.d("YMClearAudioCachePath isClear is " + isClear);
        return isClear;
    }
}
