// Stand-in for the YouMe voice engine (com.youme.voiceengine.api), which no registry serves: in-process
// voice channels with the members the social module calls. Users of this process share the channels; this
// client joins one channel at a time (single mode) and keeps its microphone, speaker, output and volume
// state. Events go to the SetCallback target on the main looper after the call returns: 0 init ok,
// 1 init failed, 2 joined, 3 join failed, 5 left all channels; a failed join or init answers too, with
// the code the call returns (0 success, -2 invalid parameter, -4 not initialised, -6 no such channel,
// -7 wrong state).
package com.youme.voiceengine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youme.voiceengine.mgr.YouMeManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class api {
    private static final int SUCCESS = 0;
    private static final int INVALID_PARAM = -2;
    private static final int NOT_INIT = -4;
    private static final int CHANNEL_NOT_EXIST = -6;
    private static final int WRONG_STATE = -7;

    private static final int EVENT_INIT_OK = 0;
    private static final int EVENT_INIT_FAILED = 1;
    private static final int EVENT_JOIN_OK = 2;
    private static final int EVENT_JOIN_FAILED = 3;
    private static final int EVENT_LEAVED_ALL = 5;

    private static final Map<String, Set<String>> channels = new HashMap<>();

    private static YouMeCallBackInterface callback;
    private static boolean initialized;
    private static String userId;
    private static String channelId;
    private static boolean microphoneMute = true;
    private static boolean speakerMute;
    private static boolean outputToSpeaker = true;
    private static boolean releaseMicWhenMute;
    private static int volume = 100;

    public static synchronized void SetCallback(YouMeCallBackInterface cb) {
        callback = cb;
    }

    public static synchronized int init(String appKey, String appSecret, int region, String extRegion) {
        int code = YouMeManager.getContext() == null ? NOT_INIT
                : TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) ? INVALID_PARAM : SUCCESS;
        initialized = code == SUCCESS;
        event(code == SUCCESS ? EVENT_INIT_OK : EVENT_INIT_FAILED, code, "");
        return code;
    }

    /** Joins roomId as userId; with checkRoomExist only a channel that someone is in. */
    public static synchronized int joinChannelSingleMode(String user, String roomId, int role, boolean checkRoomExist) {
        Set<String> members = channels.get(roomId);
        int code = !initialized ? NOT_INIT
                : TextUtils.isEmpty(user) || TextUtils.isEmpty(roomId) ? INVALID_PARAM
                : channelId != null ? WRONG_STATE
                : checkRoomExist && (members == null || members.isEmpty()) ? CHANNEL_NOT_EXIST : SUCCESS;
        if (code == SUCCESS) {
            if (members == null) {
                members = new LinkedHashSet<>();
                channels.put(roomId, members);
            }
            members.add(user);
            userId = user;
            channelId = roomId;
        }
        event(code == SUCCESS ? EVENT_JOIN_OK : EVENT_JOIN_FAILED, code, roomId);
        return code;
    }

    public static synchronized int leaveChannelAll() {
        if (!initialized) {
            return NOT_INIT;
        }
        if (channelId == null) {
            return WRONG_STATE;
        }
        String left = channelId;
        leave();
        event(EVENT_LEAVED_ALL, SUCCESS, left);
        return SUCCESS;
    }

    public static synchronized int setOutputToSpeaker(boolean toSpeaker) {
        if (!initialized) {
            return NOT_INIT;
        }
        outputToSpeaker = toSpeaker;
        return SUCCESS;
    }

    public static synchronized void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static synchronized void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public static synchronized boolean getMicrophoneMute() {
        return microphoneMute;
    }

    /** Volume 0-100. */
    public static synchronized void setVolume(int value) {
        volume = Math.max(0, Math.min(100, value));
    }

    public static synchronized int getVolume() {
        return volume;
    }

    public static synchronized int setReleaseMicWhenMute(boolean release) {
        releaseMicWhenMute = release;
        return SUCCESS;
    }

    public static synchronized int unInit() {
        if (!initialized) {
            return NOT_INIT;
        }
        leave();
        initialized = false;
        return SUCCESS;
    }

    private static void leave() {
        Set<String> members = channels.get(channelId);
        if (members != null) {
            members.remove(userId);
        }
        channelId = null;
        userId = null;
    }

    private static void event(final int type, final int code, final String roomId) {
        final YouMeCallBackInterface target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                target.onEvent(type, code, roomId, null);
            }
        });
    }
}
