/*
 * Receives asynchronous callbacks from the IM service (login, chat rooms, messages, contacts,
 * reconnection, audio playback) and from the voice engine, and turns the handled ones into
 * SocialCallback.normal events with a "YM" name, a status of 1 or -1, a text and, where present, a
 * JSON payload. Most handlers treat an error code of 0 as success and, on failure, send only a
 * text of the form code plus "|" plus a description. Joining and leaving chat rooms is also
 * reported to StatsInternal along with the platform's stats data. For an incoming voice message it
 * builds a local .wav path, sends that path in the event, and only then asks the IM service to
 * download the audio there. The Context passed to the constructor is the only state the handlers
 * share.
 */
package com.elvano.bcore.module.social;

import android.content.Context;

import com.supersdk.bcore.platform.internal.PlatformData;
import com.youme.imsdk.ContactsSessionInfo;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.YIMForbiddenSpeakInfo;
import com.youme.imsdk.YIMHistoryMessage;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.YIMMessageBodyText;
import com.youme.imsdk.YIMService;
import com.youme.imsdk.internal.UserStatusInfo;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements six YIMService listener interfaces plus the voice engine's callback interface, so one
 * instance can act as the listener for all of them.
 */
public class YouMiIMCallback implements YIMService.LoginListener, YIMService.ChatRoomListener, YIMService.MessageListener,
                                        YIMService.ContactListener, YIMService.ReconnectListener, YIMService.AudioPlayListener, YouMeCallBackInterface {
    /**
     * Prefixed to log text with no separator, so a log line reads like "YOUME_CallbackonLogout".
     */
    private String TAG = "YOUME_Callback";

    /**
     * Read only in onRecvMessage, to find the app's external files directory for downloaded voice
     * messages.
     */
    private Context context;
    public YouMiIMCallback(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onLogin(String s, Integer errorCode) {
        // errorCode must not be null, because comparing the Integer with 0 unboxes it and a null
        // would throw NullPointerException.
        if (errorCode == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("user_id", s);
                // The payload goes out as a JSON string here, while the room handlers pass the
                // JSONObject itself.
                SocialCallback.normal("YMLogin", 1, s + "登录成功",data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached only when building the JSON fails, so a login with code 0 is reported as
                // a failure with the text "0|" plus the description.
                SocialCallback.normal("YMLogin", -1, errorCode + "|登录失败");
            }
        } else {
            SocialCallback.normal("YMLogin", -1, errorCode + "|登录失败");
        }
        BCoreLog.d("YouMiIMCallback：onLogin");
    }

    @Override
    public void onLogout() {
        SocialCallback.normal("YMLogout", 1, "退出账号成功");
    }

    @Override
    public void onJoinChatRoom(Integer errorCode, String channelID) {
        if (errorCode == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("room_id", channelID);
                // The payload is {"room_id": channelID}; the caller gets the event first and the
                // stats report follows.
                SocialCallback.normal("YMJoinChatRoom", 1, "进入频道成功", data);
                StatsInternal.getInstance().report("YMJoinChatRoomSuccess", "加入频道:"+channelID + " 成功","", PlatformData.getInstance().getStatsData());
            } catch (JSONException e) {
                e.printStackTrace();
                // Only the success branch leads here, so the code prefix in this text is always 0.
                SocialCallback.normal("YMJoinChatRoom", -1, errorCode + "|进入频道成功成功，解析数据失败");
            }
        } else {
            SocialCallback.normal("YMJoinChatRoom", -1, errorCode + "|进入频道失败");
            // The failure report puts the channel ID into the description and passes an empty
            // string as the third argument.
            StatsInternal.getInstance().report("YMJoinChatRoomFailed", "加入频道:"+channelID + " 失败","", PlatformData.getInstance().getStatsData());
        }
    }

    @Override
    public void onLeaveChatRoom(Integer errorCode, String channelID) {
        BCoreLog.d(TAG + "onLeaveChatRoom");
        if (errorCode == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("room_id", channelID);
                SocialCallback.normal("YMLeaveChatRoom", 1, "离开房间成功", data);
                // Mirrors the join handler: the caller's event goes out first, then the stats
                // report.
                StatsInternal.getInstance().report("YMLeaveChatRoomSuccess", "离开频道:"+channelID + "成功","", PlatformData.getInstance().getStatsData());
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMLeaveChatRoom", -1, errorCode + "|离开房间成功 ，解析错误");
            }
        } else {
            SocialCallback.normal("YMLeaveChatRoom", -1, errorCode + "|错误");
            StatsInternal.getInstance().report("YMLeaveChatRoomFailed", "离开频道:"+channelID + "失败","", PlatformData.getInstance().getStatsData());
        }
    }

    @Override
    public void OnGetRoomMemberCount(Integer errorCode, String channelID, Integer memberCount) {
        BCoreLog.d(TAG + "OnGetRoomMemberCount");
        try {
            // The payload is built before the code is checked but is sent only on success; on
            // failure the receiver gets just a text such as "1003|" plus the description.
            JSONObject data = new JSONObject();
            data.put("room_id", channelID);
            data.put("count", memberCount);
            if (errorCode == 0) {
                SocialCallback.normal("YMGetRoomMemberCount", 1, "获取房间人数成功", data);
            } else {
                SocialCallback.normal("YMGetRoomMemberCount", -1, errorCode + "|获取房间人数失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SocialCallback.normal("YMGetRoomMemberCount", -1, errorCode + "|获取房间人数失败");
        }
    }

    @Override
    public void onSendMessageStatus(Long serial, Integer errorCode, Integer time, Boolean isForbidRoom, Integer reasoType, Long forbidEndTime, Long messageID) {
        BCoreLog.d(TAG + "onSendMessageStatus");

        try {
            JSONObject data = new JSONObject();
            data.put("forbid_end_time", forbidEndTime);
            // message_id carries the serial argument, not the messageID argument.
            data.put("message_id", serial);
            data.put("is_forbid_room", isForbidRoom);
            data.put("send_time", time);
            data.put("reason_type", reasoType);
            // The send status for every message that reaches this listener is reported under the
            // name YMSendTextMessage.
            if (errorCode == 0) {
                SocialCallback.normal("YMSendTextMessage", 1, "发送文本信息成功", data);
            } else {
                SocialCallback.normal("YMSendTextMessage", -1, errorCode + "|发送文本信息成功，但是解析失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SocialCallback.normal("YMSendTextMessage", -1, errorCode + "|发送文本信息失败");
        }
    }

    @Override
    public void onRecvMessage(YIMMessage yimMessage) {
        BCoreLog.d(TAG + "onRecvMessage");
        // A null message produces no event at all.
        if (yimMessage == null)
            return;

        // Only types 1 and 5 are handled; any other type is dropped without an event or a log
        // beyond the one above.
        int msgbodyType = yimMessage.getMessageType();
        // 1: 文本消息
        if (1 == msgbodyType) {
            // The cast assumes that a type 1 message always carries a YIMMessageBodyText; any
            // other body type would throw ClassCastException.
            YIMMessageBodyText msgText = (YIMMessageBodyText) yimMessage.getMessageBody();
            try {
                JSONObject data = new JSONObject();
                data.put("message_content", msgText.getMessageContent());
                // distance is always the string "0", not a number.
                data.put("distance", "0");
                data.put("message_id", yimMessage.getMessageID());
                data.put("message_type", msgbodyType);
                data.put("create_time", yimMessage.getCreateTime());
                data.put("chat_type", yimMessage.getChatType());
                data.put("receiver_id", yimMessage.getReceiveID());
                data.put("sender_id", yimMessage.getSenderID());
                SocialCallback.normal("YMOnReceiveMessage", 1, "收到文本消息成功", data);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMOnReceiveMessage", -1, "收到文本消息错误");
            }
        // 5: 语音消息
        } else if (5 == msgbodyType) {
            // The same cast assumption holds for type 5 and YIMMessageBodyAudio.
            YIMMessageBodyAudio msgAudio = (YIMMessageBodyAudio) yimMessage.getMessageBody();
            long messageID = yimMessage.getMessageID();
            try {
                JSONObject data = new JSONObject();
                // For message ID 42 the path is the external files directory followed by
                // "/im/42.wav"; getExternalFilesDir can return null when external storage is
                // unavailable, and then the path starts with "null".
                String path = context.getExternalFilesDir(null) + File.separator + "im" + File.separator + messageID + ".wav";
                data.put("message_content", msgAudio.getText());
                data.put("distance", "0");
                data.put("message_id", messageID);
                data.put("message_type", msgbodyType);
                // file_size is fixed at the string "-1".
                data.put("file_size", "-1");
                data.put("audio_time", msgAudio.getAudioTime());
                data.put("create_time", yimMessage.getCreateTime());
                data.put("path", path);
                data.put("chat_type", yimMessage.getChatType());
                data.put("receiver_id", yimMessage.getReceiveID());
                data.put("sender_id", yimMessage.getSenderID());
                // The event goes out before the download is requested, so the file at path may not
                // exist yet when the receiver reads it.
                SocialCallback.normal("YMOnReceiveMessage", 1, "success", data);
                YIMService.getInstance().downloadAudioMessage(messageID, path);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMOnReceiveMessage", 1, "接收语音消息失败");
            }
        }
    }

    @Override
    public void onSendAudioMessageStatus(Long serial, Integer errorCode, String audioText, String filePath, Integer duration, Integer time, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime, Long messageID) {
        BCoreLog.d(TAG + "onSendAudioMessageStatus");
        try {
            JSONObject data = new JSONObject();
            // Unlike the text send status, this payload includes the raw code and uses the
            // messageID argument as message_id.
            data.put("message_id", messageID);
            data.put("code", errorCode);
            data.put("message_content", audioText);
            data.put("path", filePath);
            data.put("audio_time", duration);
            data.put("send_time", time);
            data.put("is_forbid_room", isForbidRoom);
            data.put("reason_type", reasonType);
            data.put("forbid_end_time", forbidEndTime);
            // On failure only the code text is sent; a JSON error produces no event at all.
            if (errorCode == 0) {
                SocialCallback.normal("YMStopAndSendAudioMessage", 1, "", data);
            } else {
                SocialCallback.normal("YMStopAndSendAudioMessage", -1, errorCode + "|失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartSendAudioMessage(Long serial, Integer errorCode, String audioText, String filePath, Integer duration) {
        BCoreLog.d(TAG + "onStartSendAudioMessage");
        try {
            JSONObject data = new JSONObject();
            // The serial is sent under "requestId", and the event name is
            // YMStartRecordAudioMessage even though the callback reports the start of an audio
            // send.
            data.put("requestId", serial);
            data.put("code", errorCode);
            data.put("message_content", audioText);
            data.put("path", filePath);
            data.put("audio_time", duration);
            if (errorCode == 0) {
                SocialCallback.normal("YMStartRecordAudioMessage", 1, "开始发送成功",data);
            } else {
                SocialCallback.normal("YMStartRecordAudioMessage", -1, errorCode + "|开始发送语音成功，解析失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SocialCallback.normal("YMStartRecordAudioMessage", -1, errorCode + "|开始发送语音成功失败");
        }
    }

    /**
     * Sends no SocialCallback event; its only effect, on a zero code, is to set the IM service
     * volume to 1.0.
     */
    @Override
    public void onDownload(Integer errorcode, YIMMessage YIMMessage, String path) {
        BCoreLog.d(TAG + "onDownload");
        try {
            JSONObject data = new JSONObject();
            data.put("code", errorcode);
            data.put("path", path);
            data.put("data", YIMMessage);
            if (errorcode == 0) {
                YIMService.getInstance().SetVolume(1.0F);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadByUrl(Integer errorcode, String strFromUrl, String strSavePath, Integer audioTime) {
        BCoreLog.d(TAG + "onDownloadByUrl");
        // The payload keys here are camelCase, unlike the snake_case keys used elsewhere in this
        // class.
        if (errorcode == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("strFromUrl", strFromUrl);
                data.put("strSavePath", strSavePath);
                data.put("audioTime", audioTime);
                SocialCallback.normal("YMDownloadAudioByUrl", 1, " 根据url下载录音文件成功", data);
            } catch (Exception e) {
                e.printStackTrace();
                // The download itself succeeded, so the status stays 1 and only the payload is
                // dropped.
                SocialCallback.normal("YMDownloadAudioByUrl", 1, " 根据url下载录音文件成功，但参json时候出错");
            }

        } else {
            SocialCallback.normal("YMDownloadAudioByUrl", -1, " 根据url下载录音文件失败");
        }
    }

    /**
     * Notifications that other users entered or left a room are only logged.
     */
    @Override
    public void onUserJoinChatRoom(String s, String s1) {
        BCoreLog.d(TAG + "onUserJoinChatRoom");
    }

    @Override
    public void onUserLeaveChatRoom(String s, String s1) {
        BCoreLog.d(TAG + "onUserLeaveChatRoom");
    }

    @Override
    public void onAccusationResultNotify(Integer code, String user_id, Integer accusationTime) {
        BCoreLog.d(TAG + "onAccusationResultNotify");
        try {
            JSONObject data = new JSONObject();
            data.put("result", code);
            data.put("user_id", user_id);
            data.put("accusation_time", accusationTime);
            // Every branch sends status 1 with the same payload; only the "result" field, which
            // holds the code, lets the receiver tell the outcomes apart.
            if (code == 0){
                SocialCallback.normal("YMAccusation", 1, "举报成功", data);
            } else if (code == 1) {
                SocialCallback.normal("YMAccusation", 1, "举报成功", data);
            } else {
                SocialCallback.normal("YMAccusation", 1, "|举报成功", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Building the JSON is the only path that reports -1 for an accusation.
            SocialCallback.normal("YMAccusation", -1, "|举报失败");
        }
    }

    /**
     * The forbidden-speak list, history queries and new-message notices below are only logged.
     */
    @Override
    public void OnGetForbiddenSpeakInfo(Integer code, ArrayList<YIMForbiddenSpeakInfo> list) {
        BCoreLog.d(TAG + "OnGetForbiddenSpeakInfo");
    }

    @Override
    public void OnQueryHistoryMessage(Integer errorCode, YIMHistoryMessage info) {
        BCoreLog.d(TAG + "OnQueryHistoryMessage");
    }

    @Override
    public void OnQueryRoomHistoryMessageFromServer(Integer code, String nextTimestamp, Integer curCount, ArrayList<YIMMessage> infoList) {
        BCoreLog.d(TAG + "OnQueryRoomHistoryMessageFromServer");
    }

    @Override
    public void OnRecvNewMessage(Integer code, String channelID) {
        BCoreLog.d(TAG + "OnRecvNewMessage");
    }

    @Override
    public void OnGetRecognizeSpeechText(Integer code, Long reqID, String result) {
        BCoreLog.d(TAG + "OnGetRecognizeSpeechText");
        // On success, a JSON error sends nothing, so the caller gets no event for that request.
        if (code == 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("message_id", reqID);
                data.put("message_content", result);
                SocialCallback.normal("YMSetOnlyRecognizeSpeechText", 1, "识别语音文字成功", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            SocialCallback.normal("YMSetOnlyRecognizeSpeechText", -1, "识别语音文字失败");
        }

    }

    @Override
    public void OnBlockUser(Integer code, String users, Boolean isBlock) {
        BCoreLog.d(TAG + "OnBlockUser");
        if (code == 0) {
            try {
                JSONObject data = new JSONObject();
                // The users argument is passed through as a single string under user_id, and
                // "block" records whether this was a block or an unblock.
                data.put("user_id", users);
                data.put("block", isBlock);
                SocialCallback.normal("YMBlockUser", 1, " 屏蔽/解除屏蔽用户消息回调 成功", data);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMBlockUser", 1, " 屏蔽/解除屏蔽用户消息回调成功，但参json时候出错");
            }

        } else {
            SocialCallback.normal("YMBlockUser", -1, " 屏蔽/解除屏蔽用户消息回调 失败");
        }
    }

    @Override
    public void OnUnBlockAllUser(Integer code) {
        BCoreLog.d(TAG + "OnUnBlockAllUser");
        if (code == 0) {
            SocialCallback.normal("YMUnBlockAllUser", 1, " 解除所有已屏蔽用户回调 成功");
        } else {
            SocialCallback.normal("YMUnBlockAllUser", -1, " 解除所有已屏蔽用户回调 失败");
        }

    }

    @Override
    public void OnGetBlockUsers(Integer code, ArrayList<String> list) {
        BCoreLog.d(TAG + "OnGetBlockUsers");
        if (code == 0) {
            try {
                JSONObject data = new JSONObject();
                // Each String in the list becomes one array element; an empty list gives
                // "user_list": [].
                JSONArray js_nums = new JSONArray(list);
                data.put("user_list", js_nums);
                SocialCallback.normal("YMGetBlockUsers", 1, " 获取被屏蔽消息用户 成功", data);
            } catch (JSONException e) {
                e.printStackTrace();
                SocialCallback.normal("YMGetBlockUsers", -1, " 获取被屏蔽消息成功,解析错误");
            }
        } else {
            SocialCallback.normal("YMGetBlockUsers", -1, " 获取被屏蔽消息用户 失败");
        }
    }

    @Override
    public void onPlayCompletion(Integer code, String message) {
        BCoreLog.d(TAG + "onPlayCompletion: errorcode:" + code + ", msg:" + message);
        if (code == 0) {
            // The message text from the player is passed through as the fourth argument on both
            // success and failure.
            SocialCallback.normal("YMStartPlayAudio", 1, " 播放完毕", message);
        } else {
            SocialCallback.normal("YMStartPlayAudio", -1, " 播放失败", message);
        }
    }

    /**
     * Contact and user-info results are only logged.
     */
    @Override
    public void onGetContact(ArrayList<ContactsSessionInfo> arrayList) {
        BCoreLog.d(TAG + "onGetContact");
    }

    @Override
    public void onGetUserInfo(Integer code, YIMExtraUserInfo info) {
        BCoreLog.d(TAG + "onGetUserInfo");
    }

    @Override
    public void onQueryUserStatus(Integer code, UserStatusInfo info) {
        BCoreLog.d(TAG + "onQueryUserStatus");
        try {
            JSONObject data = new JSONObject();
            data.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnection start, leave-all, kick-off and translation callbacks below are only logged,
     * apart from the code handling in OnRecvReconnectResult.
     */
    @Override
    public void OnStartReconnect() {
        BCoreLog.d(TAG + "OnStartReconnect");
    }

    @Override
    public void OnRecvReconnectResult(Integer code) {
        BCoreLog.d(TAG + "OnRecvReconnectResult");
        try {
            JSONObject data = new JSONObject();

            data.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnLeaveAllChatRooms(Integer code) {
        BCoreLog.d(TAG + "OnLeaveAllChatRooms");
    }

    @Override
    public void onKickOff() {
        BCoreLog.d(TAG + "onKickOff");
    }

    @Override
    public void OnTranslateTextComplete(Integer code, Integer requestID, String text, Integer srcLang, Integer destLang) {
        BCoreLog.d(TAG + "OnTranslateTextComplete");
    }

    @Override
    public void OnStopAudioSpeechStatus(Integer errorcode, Long serial, String downloadUrl, Integer audioTime, Integer fileSize, String filepath, String text) {
        BCoreLog.d(TAG + "OnStopAudioSpeechStatus");
        try {
            JSONObject data = new JSONObject();
            data.put("path", filepath);
            data.put("audio_time", audioTime);
            data.put("message_content", text);
            data.put("download_url", downloadUrl);
            data.put("file_size", fileSize);
            if (errorcode == 0) {
                SocialCallback.normal("YMStartAudioSpeech", 1, "", data);
            } else {
                SocialCallback.normal("YMStartAudioSpeech", -1, errorcode + "|失败");
            }
        } catch (Throwable t) {
            SocialCallback.normal("YMStartAudioSpeech", -1, errorcode + "|json失败");
        }
    }

    /**
     * Recording volume and microphone status updates are only logged.
     */
    @Override
    public void OnRecordVolume(Float volume) {
        BCoreLog.d(TAG + "OnRecordVolume");
    }

    @Override
    public void onGetMicrophoneStatus(Integer status) {
        BCoreLog.d(TAG + "onGetMicrophoneStatus");
    }

    @Override
    public void onEvent(int eventType, int error, String s, Object o) {
        BCoreLog.d(TAG + "onEvent");
        // Only voice engine event types 5, 2 and 3 are handled; other types fall through the
        // switch with no event.
        switch (eventType) {
            case 5:
                // 离开频道
                SocialCallback.normal("YMLeaveChannelAll", 1, "离开频道 success");
                break;
            case 2:
                // 进入频道成功
                SocialCallback.normal("YMJoinChannelSingleMode", 1, "进入频道 success");
                // Microphone and speaker are unmuted only after a successful join, so audio flows
                // both ways from then on.
                api.setMicrophoneMute(false);
                api.setSpeakerMute(false);
                break;
            case 3:
                // 进入频道失败
                SocialCallback.normal("YMJoinChannelSingleMode", -1, "进入频道失败|" + error);
                break;
        }
    }

    /**
     * The REST, member change and broadcast callbacks of the voice engine are only logged.
     */
    @Override
    public void onRequestRestAPI(int i, int i1, String s, String s1) {
        BCoreLog.d(TAG + "onRequestRestAPI");
    }

    @Override
    public void onMemberChange(String s, MemberChange[] memberChanges, boolean b) {
        BCoreLog.d(TAG + "onMemberChange");
    }

    @Override
    public void onBroadcast(int i, String s, String s1, String s2, String s3) {
        BCoreLog.d(TAG + "onBroadcast");
    }

}
