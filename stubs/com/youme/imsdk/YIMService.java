// Stand-in for the YouMe IM SDK's service (com.youme.imsdk.YIMService), which no registry serves: an
// in-process chat service with the members the social module calls. Users, rooms, block lists and stored
// voice files live in this process. The logged-in user of this client receives a message addressed to
// them (private chat) or to a room they joined, unless they blocked the sender; YouMe does not echo a
// message to its sender, so a test or a second in-process user sends with deliverText / deliverAudio.
// Recordings are WAV files of the recorded length written in the audio cache folder; what the user says
// into the microphone is given with speak(text), and speech-to-text returns that text for the recording.
// Callbacks run on the main looper after the call returns, with the code boxed and never null (0 is
// success); a failing call that has a callback answers through it too, with the code it returns.
package com.youme.imsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.youme.imsdk.internal.UserStatusInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every public method but getInstance holds the lock of the one shared instance, and speak,
 * deliverText and deliverAudio take that same lock, so one monitor guards both the static service
 * maps and this client's fields. Each posted callback uses the listener read just before posting,
 * so a listener registered later misses answers already posted. Request ids and message ids come
 * from counters that only grow.
 */
public class YIMService {
    // Codes of this stand-in.
    private static final int SUCCESS = 0;
    private static final int NOT_INIT = 1;
    private static final int NOT_LOGIN = 2;
    private static final int PARAM_INVALID = 3;
    /** Wrong state: not in that room, already recording, nothing being recorded. */
    private static final int STATUS_ERROR = 5;
    private static final int ALREADY_LOGIN = 7;
    private static final int FILE_NOT_EXIST = 12;
    private static final int INVALID_CHAT_TYPE = 19;
    private static final int INVALID_RECEIVER = 20;
    private static final int CREATE_FILE_FAILED = 24;
    private static final int NO_RECORD_PERMISSION = 2001;

    private static final int CHAT_PRIVATE = 1;
    private static final int CHAT_ROOM = 2;
    private static final String VOICE_URL = "https://youme.example/audio/";

    public interface LoginListener {
        void onLogin(String userID, Integer errorCode);

        void onLogout();

        void onKickOff();
    }

    public interface ChatRoomListener {
        void onJoinChatRoom(Integer errorCode, String roomID);

        void onLeaveChatRoom(Integer errorCode, String roomID);

        void OnLeaveAllChatRooms(Integer errorCode);

        void onUserJoinChatRoom(String roomID, String userID);

        void onUserLeaveChatRoom(String roomID, String userID);

        void OnGetRoomMemberCount(Integer errorCode, String roomID, Integer count);
    }

    public interface MessageListener {
        void onSendMessageStatus(Long requestID, Integer errorCode, Integer sendTime, Boolean isForbidRoom,
                                 Integer reasonType, Long forbidEndTime, Long messageID);

        void onRecvMessage(YIMMessage message);

        void onSendAudioMessageStatus(Long requestID, Integer errorCode, String text, String audioPath,
                                      Integer audioTime, Integer sendTime, Boolean isForbidRoom, Integer reasonType,
                                      Long forbidEndTime, Long messageID);

        void onStartSendAudioMessage(Long requestID, Integer errorCode, String text, String audioPath,
                                     Integer audioTime);

        void onDownload(Integer errorCode, YIMMessage message, String savePath);

        void onDownloadByUrl(Integer errorCode, String fromUrl, String savePath, Integer audioTime);

        void OnQueryHistoryMessage(Integer errorCode, YIMHistoryMessage history);

        void OnQueryRoomHistoryMessageFromServer(Integer errorCode, String roomID, Integer remain,
                                                 ArrayList<YIMMessage> messages);

        void OnRecvNewMessage(Integer chatType, String targetID);

        void OnTranslateTextComplete(Integer errorCode, Integer requestID, String text, Integer srcLanguage,
                                     Integer destLanguage);

        void onAccusationResultNotify(Integer result, String userID, Integer accusationTime);

        void OnGetForbiddenSpeakInfo(Integer errorCode, ArrayList<YIMForbiddenSpeakInfo> infos);

        void OnGetRecognizeSpeechText(Integer errorCode, Long requestID, String text);

        void OnBlockUser(Integer errorCode, String userID, Boolean block);

        void OnUnBlockAllUser(Integer errorCode);

        void OnGetBlockUsers(Integer errorCode, ArrayList<String> users);

        void OnRecordVolume(Float volume);

        void OnStopAudioSpeechStatus(Integer errorCode, Long requestID, String downloadUrl, Integer audioTime,
                                     Integer fileSize, String localPath, String text);
    }

    public interface ContactListener {
        void onGetContact(ArrayList<ContactsSessionInfo> contacts);

        void onGetUserInfo(Integer errorCode, YIMExtraUserInfo info);

        void onQueryUserStatus(Integer errorCode, UserStatusInfo info);
    }

    public interface ReconnectListener {
        void OnStartReconnect();

        void OnRecvReconnectResult(Integer result);
    }

    public interface AudioPlayListener {
        void onPlayCompletion(Integer errorCode, String path);

        void onGetMicrophoneStatus(Integer status);
    }

    // The service side, shared by every user of this process.
    private static final Map<String, Set<String>> roomMembers = new HashMap<>();
    private static final Map<String, Set<String>> blockLists = new HashMap<>();
    private static final Map<Long, YIMMessage> voiceMessages = new HashMap<>();
    private static final Map<String, byte[]> voiceFiles = new HashMap<>();
    private static final StringBuilder microphone = new StringBuilder();
    private static long lastMessageId;

    private static final YIMService instance = new YIMService();

    // This client.
    private Context context;
    private boolean initialized;
    private String user;
    private final Set<String> joinedRooms = new LinkedHashSet<>();
    private final List<YIMMessage> history = new ArrayList<>();
    private final List<YIMMessage> held = new ArrayList<>();
    private boolean paused;
    private LoginListener loginListener;
    private MessageListener messageListener;
    private ChatRoomListener chatRoomListener;
    private AudioPlayListener audioPlayListener;
    private Recording recording;
    private long lastRequestId;
    private boolean onlyRecognize;
    private String audioCachePath;
    private int playGeneration;
    private float volume = 1.0f;
    private int recognizeLanguage;

    private static class Recording {
        long requestId;
        String receiver;
        int chatType;
        boolean recognize;
        boolean speech;
        long startedAt;
    }

    public static YIMService getInstance() {
        return instance;
    }

    public synchronized int init(Context ctx, String appKey, String secretKey, int serverZone) {
        if (ctx == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            return PARAM_INVALID;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initialized = true;
        return SUCCESS;
    }

    public synchronized void registerLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public synchronized void registerMessageListener(MessageListener listener) {
        messageListener = listener;
    }

    public synchronized void registerChatRoomListenr(ChatRoomListener listener) {
        chatRoomListener = listener;
    }

    public synchronized void registerAudioPlayListener(AudioPlayListener listener) {
        audioPlayListener = listener;
    }

    public synchronized int setSpeechRecognizeLanguage(int language) {
        recognizeLanguage = language;
        return SUCCESS;
    }

    public synchronized int login(final String userID, String password, String token) {
        final int code = !initialized ? NOT_INIT
                : TextUtils.isEmpty(userID) || password == null ? PARAM_INVALID
                : user != null && !user.equals(userID) ? ALREADY_LOGIN : SUCCESS;
        if (code == SUCCESS && !userID.equals(user)) {
            user = userID;
            history.clear();
        }
        final LoginListener l = loginListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onLogin(userID, code);
            }
        });
        return code;
    }

    public synchronized int logout() {
        if (user == null) {
            return NOT_LOGIN;
        }
        for (String room : joinedRooms) {
            members(room).remove(user);
        }
        joinedRooms.clear();
        held.clear();
        recording = null;
        user = null;
        final LoginListener l = loginListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onLogout();
            }
        });
        return SUCCESS;
    }

    public synchronized int joinChatRoom(final String roomID) {
        final int code = loginCode() != SUCCESS ? loginCode() : TextUtils.isEmpty(roomID) ? PARAM_INVALID : SUCCESS;
        if (code == SUCCESS) {
            members(roomID).add(user);
            joinedRooms.add(roomID);
        }
        final ChatRoomListener l = chatRoomListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onJoinChatRoom(code, roomID);
            }
        });
        return code;
    }

    public synchronized int leaveChatRoom(final String roomID) {
        final int code = loginCode() != SUCCESS ? loginCode() : !joinedRooms.contains(roomID) ? STATUS_ERROR : SUCCESS;
        if (code == SUCCESS) {
            members(roomID).remove(user);
            joinedRooms.remove(roomID);
        }
        final ChatRoomListener l = chatRoomListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onLeaveChatRoom(code, roomID);
            }
        });
        return code;
    }

    public synchronized int getRoomMemberCount(final String roomID) {
        final int code = loginCode() != SUCCESS ? loginCode() : TextUtils.isEmpty(roomID) ? PARAM_INVALID : SUCCESS;
        final int count = code == SUCCESS ? members(roomID).size() : 0;
        final ChatRoomListener l = chatRoomListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.OnGetRoomMemberCount(code, roomID, count);
            }
        });
        return code;
    }

    public synchronized int sendTextMessage(String receiverID, int chatType, String text, String attachParam) {
        int check = sendCode(receiverID, chatType);
        final int code = check != SUCCESS ? check : TextUtils.isEmpty(text) ? PARAM_INVALID : SUCCESS;
        final long requestId = ++lastRequestId;
        final int sendTime = now();
        YIMMessage message = null;
        if (code == SUCCESS) {
            message = new YIMMessage(YIMMessage.TYPE_TEXT, new YIMMessageBodyText(text), ++lastMessageId, sendTime,
                    chatType, receiverID, user);
            history.add(message);
        }
        final long messageId = message != null ? message.getMessageID() : 0L;
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onSendMessageStatus(requestId, code, sendTime, false, 0, 0L, messageId);
            }
        });
        if (message != null) {
            receive(message);
        }
        return code;
    }

    public synchronized int startRecordAudioMessage(String receiverID, int chatType) {
        return startRecording(receiverID, chatType, true, false);
    }

    public synchronized int startOnlyRecordAudioMessage(String receiverID, int chatType) {
        return startRecording(receiverID, chatType, false, false);
    }

    public synchronized int startAudioSpeech(boolean translate) {
        return startRecording(null, 0, translate, true);
    }

    public synchronized int setOnlyRecognizeSpeechText(boolean recognizeOnly) {
        onlyRecognize = recognizeOnly;
        return SUCCESS;
    }

    public synchronized int stopAndSendAudioMessage(String attachParam) {
        final MessageListener l = messageListener;
        final Recording r = recording;
        int code = r == null || r.speech ? STATUS_ERROR : SUCCESS;
        File file = null;
        String text = "";
        int seconds = 0;
        if (code == SUCCESS) {
            recording = null;
            text = heard(r.recognize || onlyRecognize);
            seconds = seconds(r);
            file = new File(cacheDir(), r.requestId + ".wav");
            code = write(file, wav(seconds));
        }
        final int fcode = code;
        final long requestId = r != null ? r.requestId : 0L;
        final String ftext = code == SUCCESS ? text : "";
        if (onlyRecognize) {
            // Recognition only: the text comes back and nothing is sent.
            post(new Runnable() {
                public void run() {
                    if (l != null) l.OnGetRecognizeSpeechText(fcode, requestId, ftext);
                }
            });
            return code;
        }
        final int sendTime = now();
        final String path = file != null && code == SUCCESS ? file.getPath() : "";
        final int audioTime = code == SUCCESS ? seconds : 0;
        YIMMessage message = null;
        if (code == SUCCESS) {
            message = new YIMMessage(YIMMessage.TYPE_AUDIO, new YIMMessageBodyAudio(text, seconds), ++lastMessageId,
                    sendTime, r.chatType, r.receiver, user);
            storeVoice(message, wav(seconds));
            history.add(message);
        }
        final long messageId = message != null ? message.getMessageID() : 0L;
        post(new Runnable() {
            public void run() {
                if (l == null) return;
                if (fcode == SUCCESS) l.onStartSendAudioMessage(requestId, fcode, ftext, path, audioTime);
                l.onSendAudioMessageStatus(requestId, fcode, ftext, path, audioTime, sendTime, false, 0, 0L, messageId);
            }
        });
        if (message != null) {
            receive(message);
        }
        return code;
    }

    public synchronized int cancleAudioMessage() {
        if (recording == null) {
            return STATUS_ERROR;
        }
        recording = null;
        heard(false);
        return SUCCESS;
    }

    public synchronized int stopAudioSpeech() {
        final MessageListener l = messageListener;
        final Recording r = recording;
        int code = r == null || !r.speech ? STATUS_ERROR : SUCCESS;
        String text = "";
        int seconds = 0;
        File file = null;
        byte[] bytes = null;
        if (code == SUCCESS) {
            recording = null;
            text = heard(r.recognize);
            seconds = seconds(r);
            bytes = wav(seconds);
            file = new File(cacheDir(), r.requestId + ".wav");
            code = write(file, bytes);
        }
        final int fcode = code;
        final long requestId = r != null ? r.requestId : 0L;
        final String url = code == SUCCESS ? VOICE_URL + "speech-" + r.requestId + ".wav" : "";
        if (code == SUCCESS) {
            voiceFiles.put(url, bytes);
        }
        final int audioTime = code == SUCCESS ? seconds : 0;
        final int fileSize = code == SUCCESS ? bytes.length : 0;
        final String path = code == SUCCESS ? file.getPath() : "";
        final String ftext = code == SUCCESS ? text : "";
        post(new Runnable() {
            public void run() {
                if (l != null) l.OnStopAudioSpeechStatus(fcode, requestId, url, audioTime, fileSize, path, ftext);
            }
        });
        return code;
    }

    public synchronized int StartPlayAudio(final String path) {
        final int generation = ++playGeneration;
        byte[] bytes = path == null ? null : read(new File(path));
        final int code = bytes == null ? FILE_NOT_EXIST : wavSeconds(bytes) < 0 ? PARAM_INVALID : SUCCESS;
        final AudioPlayListener l = audioPlayListener;
        post(new Runnable() {
            public void run() {
                // A StopPlayAudio or a newer StartPlayAudio before this ran ends the play with no answer.
                synchronized (YIMService.this) {
                    if (code == SUCCESS && generation != playGeneration) return;
                }
                if (l != null) l.onPlayCompletion(code, path);
            }
        });
        return code;
    }

    public synchronized int StopPlayAudio() {
        ++playGeneration;
        return SUCCESS;
    }

    public synchronized void SetVolume(float value) {
        volume = Math.max(0f, Math.min(1f, value));
    }

    public synchronized int downloadAudioMessage(long messageID, final String savePath) {
        final YIMMessage message = voiceMessages.get(messageID);
        int code = loginCode() != SUCCESS ? loginCode()
                : message == null ? PARAM_INVALID : TextUtils.isEmpty(savePath) ? PARAM_INVALID : SUCCESS;
        if (code == SUCCESS) {
            code = write(new File(savePath), voiceFiles.get(VOICE_URL + "msg-" + messageID + ".wav"));
        }
        final int fcode = code;
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onDownload(fcode, message, savePath);
            }
        });
        return code;
    }

    public synchronized int downloadFileByUrl(final String url, final String savePath, int fileType) {
        byte[] bytes = url == null ? null : voiceFiles.get(url);
        int code = !initialized ? NOT_INIT
                : bytes == null ? FILE_NOT_EXIST : TextUtils.isEmpty(savePath) ? PARAM_INVALID : SUCCESS;
        if (code == SUCCESS) {
            code = write(new File(savePath), bytes);
        }
        final int fcode = code;
        final int audioTime = code == SUCCESS ? wavSeconds(bytes) : 0;
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onDownloadByUrl(fcode, url, savePath, audioTime);
            }
        });
        return code;
    }

    public synchronized int blockUser(final String userID, final boolean block) {
        final int code = loginCode() != SUCCESS ? loginCode() : TextUtils.isEmpty(userID) ? PARAM_INVALID : SUCCESS;
        if (code == SUCCESS) {
            if (block) {
                blocked(user).add(userID);
            } else {
                blocked(user).remove(userID);
            }
        }
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.OnBlockUser(code, userID, block);
            }
        });
        return code;
    }

    public synchronized int unBlockAllUser() {
        final int code = loginCode();
        if (code == SUCCESS) {
            blocked(user).clear();
        }
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.OnUnBlockAllUser(code);
            }
        });
        return code;
    }

    public synchronized int getBlockUsers() {
        final int code = loginCode();
        final ArrayList<String> users = code == SUCCESS ? new ArrayList<>(blocked(user)) : new ArrayList<String>();
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.OnGetBlockUsers(code, users);
            }
        });
        return code;
    }

    public synchronized int accusation(final String userID, int chatType, int reason, String description,
                                       String extraParam) {
        final int code = loginCode() != SUCCESS ? loginCode()
                : TextUtils.isEmpty(userID) ? PARAM_INVALID
                : chatType != CHAT_PRIVATE && chatType != CHAT_ROOM ? INVALID_CHAT_TYPE : SUCCESS;
        final int time = now();
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onAccusationResultNotify(code, userID, time);
            }
        });
        return code;
    }

    /** With true, incoming messages are held until onResume. */
    public synchronized void onPause(boolean pauseReceiveMessage) {
        paused = pauseReceiveMessage;
    }

    public synchronized void onResume() {
        paused = false;
        List<YIMMessage> waiting = new ArrayList<>(held);
        held.clear();
        for (YIMMessage message : waiting) {
            receive(message);
        }
    }

    public synchronized int deleteHistoryMessageBeforeTime(int chatType, long time) {
        if (chatType != CHAT_PRIVATE && chatType != CHAT_ROOM) {
            return INVALID_CHAT_TYPE;
        }
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            YIMMessage message = it.next();
            if (message.getChatType() == chatType && message.getCreateTime() < time) {
                it.remove();
            }
        }
        return SUCCESS;
    }

    public synchronized int deleteHistoryMessageByID(long messageID) {
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            if (it.next().getMessageID() == messageID) {
                it.remove();
                return SUCCESS;
            }
        }
        return PARAM_INVALID;
    }

    /** Deletes the history with targetID in that chat type, except the messages whose ids are listed. */
    public synchronized int deleteSpecifiedHistoryMessage(String targetID, int chatType, long[] excludeMessageIDs) {
        if (chatType != CHAT_PRIVATE && chatType != CHAT_ROOM) {
            return INVALID_CHAT_TYPE;
        }
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext(); ) {
            YIMMessage message = it.next();
            if (inConversation(message, targetID, chatType) && !listed(excludeMessageIDs, message.getMessageID())) {
                it.remove();
            }
        }
        return SUCCESS;
    }

    /** Deletes count messages (0: all) with targetID from startMessageID on (0: from the first). */
    public synchronized int deleteHistoryMessageByTarget(String targetID, int chatType, long startMessageID, int count) {
        if (chatType != CHAT_PRIVATE && chatType != CHAT_ROOM) {
            return INVALID_CHAT_TYPE;
        }
        int deleted = 0;
        for (Iterator<YIMMessage> it = history.iterator(); it.hasNext() && (count <= 0 || deleted < count); ) {
            YIMMessage message = it.next();
            if (inConversation(message, targetID, chatType) && message.getMessageID() >= startMessageID) {
                it.remove();
                deleted++;
            }
        }
        return SUCCESS;
    }

    public synchronized void setAudioCachePath(String path) {
        audioCachePath = path;
    }

    public synchronized String GetAudioCachePath() {
        File dir = cacheDir();
        return dir == null ? "" : dir.getPath();
    }

    /** Deletes the recordings in the audio cache folder. */
    public synchronized boolean ClearAudioCachePath() {
        File dir = cacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File file : files) {
                cleared &= !file.isFile() || file.delete();
            }
        }
        return cleared;
    }

    /** What the user says into the microphone: the current recording hears it, or else the next one. */
    public static void speak(String text) {
        synchronized (instance) {
            microphone.append(text);
        }
    }

    /**
     * Another user of this process sends a text message (chat type 1 private, 2 room). It reaches this
     * client's MessageListener as YouMe delivers it. Returns the message id.
     */
    public static long deliverText(String senderID, String receiverID, int chatType, String text) {
        synchronized (instance) {
            YIMMessage message = new YIMMessage(YIMMessage.TYPE_TEXT, new YIMMessageBodyText(text), ++lastMessageId,
                    now(), chatType, receiverID, senderID);
            return instance.deliver(message);
        }
    }

    /**
     * Another user of this process sends a voice message of audioTime seconds in which they said text;
     * its recording can be downloaded by message id. Returns the message id.
     */
    public static long deliverAudio(String senderID, String receiverID, int chatType, String text, int audioTime) {
        synchronized (instance) {
            YIMMessage message = new YIMMessage(YIMMessage.TYPE_AUDIO, new YIMMessageBodyAudio(text, audioTime),
                    ++lastMessageId, now(), chatType, receiverID, senderID);
            storeVoice(message, wav(audioTime));
            return instance.deliver(message);
        }
    }

    private long deliver(YIMMessage message) {
        if (message.getChatType() == CHAT_ROOM) {
            // A user speaks in a room they are in.
            members(message.getReceiveID()).add(message.getSenderID());
        }
        receive(message);
        return message.getMessageID();
    }

    /** This client gets a message when it is the private receiver or is in the room, and did not block the sender. */
    private void receive(final YIMMessage message) {
        if (user == null) {
            return;
        }
        boolean addressed = message.getChatType() == CHAT_PRIVATE
                ? user.equals(message.getReceiveID())
                : joinedRooms.contains(message.getReceiveID()) && !user.equals(message.getSenderID());
        if (!addressed || blocked(user).contains(message.getSenderID())) {
            return;
        }
        if (paused) {
            held.add(message);
            return;
        }
        if (!history.contains(message)) {
            history.add(message);
        }
        final MessageListener l = messageListener;
        post(new Runnable() {
            public void run() {
                if (l != null) l.onRecvMessage(message);
            }
        });
    }

    private int startRecording(String receiverID, int chatType, boolean recognize, boolean speech) {
        int code = speech ? loginCode() : sendCode(receiverID, chatType);
        if (code != SUCCESS) {
            return code;
        }
        if (recording != null) {
            return STATUS_ERROR;
        }
        if (context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return NO_RECORD_PERMISSION;
        }
        Recording r = new Recording();
        r.requestId = ++lastRequestId;
        r.receiver = receiverID;
        r.chatType = chatType;
        r.recognize = recognize;
        r.speech = speech;
        r.startedAt = SystemClock.elapsedRealtime();
        recording = r;
        return SUCCESS;
    }

    /** Takes what the microphone heard; the text when recognised, else "". */
    private static String heard(boolean recognize) {
        String text = microphone.toString();
        microphone.setLength(0);
        return recognize ? text : "";
    }

    private static int seconds(Recording r) {
        long elapsed = SystemClock.elapsedRealtime() - r.startedAt;
        return (int) Math.max(1, (elapsed + 999) / 1000);
    }

    private int loginCode() {
        return !initialized ? NOT_INIT : user == null ? NOT_LOGIN : SUCCESS;
    }

    private int sendCode(String receiverID, int chatType) {
        if (loginCode() != SUCCESS) {
            return loginCode();
        }
        if (chatType != CHAT_PRIVATE && chatType != CHAT_ROOM) {
            return INVALID_CHAT_TYPE;
        }
        if (TextUtils.isEmpty(receiverID)) {
            return INVALID_RECEIVER;
        }
        return chatType == CHAT_ROOM && !joinedRooms.contains(receiverID) ? STATUS_ERROR : SUCCESS;
    }

    private boolean inConversation(YIMMessage message, String targetID, int chatType) {
        if (message.getChatType() != chatType) {
            return false;
        }
        if (chatType == CHAT_ROOM) {
            return message.getReceiveID().equals(targetID);
        }
        String other = message.getSenderID().equals(user) ? message.getReceiveID() : message.getSenderID();
        return other.equals(targetID);
    }

    private static boolean listed(long[] ids, long id) {
        if (ids != null) {
            for (long each : ids) {
                if (each == id) return true;
            }
        }
        return false;
    }

    private File cacheDir() {
        if (!TextUtils.isEmpty(audioCachePath)) {
            return new File(audioCachePath);
        }
        return context == null ? null : new File(context.getCacheDir(), "youme_audio");
    }

    private static Set<String> members(String roomID) {
        Set<String> members = roomMembers.get(roomID);
        if (members == null) {
            members = new LinkedHashSet<>();
            roomMembers.put(roomID, members);
        }
        return members;
    }

    private static Set<String> blocked(String userID) {
        Set<String> users = blockLists.get(userID);
        if (users == null) {
            users = new LinkedHashSet<>();
            blockLists.put(userID, users);
        }
        return users;
    }

    private static void storeVoice(YIMMessage message, byte[] wav) {
        voiceMessages.put(message.getMessageID(), message);
        voiceFiles.put(VOICE_URL + "msg-" + message.getMessageID() + ".wav", wav);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static int write(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return CREATE_FILE_FAILED;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return CREATE_FILE_FAILED;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return SUCCESS;
        } catch (IOException e) {
            return CREATE_FILE_FAILED;
        }
    }

    private static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // A recording: 8 kHz 8-bit mono PCM of the recorded length (silence: what was said is kept as text).
    private static final int RATE = 8000;

    private static byte[] wav(int seconds) {
        int dataSize = Math.max(0, seconds) * RATE;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataSize);
        ascii(out, "RIFF");
        le(out, 36 + dataSize, 4);
        ascii(out, "WAVE");
        ascii(out, "fmt ");
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, RATE, 4);
        le(out, RATE, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        ascii(out, "data");
        le(out, dataSize, 4);
        for (int i = 0; i < dataSize; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }

    /** The length in whole seconds, or -1 when the bytes are not a WAV file. */
    private static int wavSeconds(byte[] wav) {
        if (wav.length < 12 || !"RIFF".equals(ascii(wav, 0)) || !"WAVE".equals(ascii(wav, 8))) {
            return -1;
        }
        int byteRate = 0;
        int dataSize = -1;
        for (int at = 12; at + 8 <= wav.length; ) {
            String id = ascii(wav, at);
            int size = (int) le(wav, at + 4);
            if ("fmt ".equals(id) && at + 16 <= wav.length) {
                byteRate = (int) le(wav, at + 16);
            } else if ("data".equals(id)) {
                dataSize = size;
            }
            at += 8 + size + (size & 1);
        }
        return byteRate <= 0 || dataSize < 0 ? -1 : (dataSize + byteRate - 1) / byteRate;
    }

    private static void ascii(ByteArrayOutputStream out, String id) {
        byte[] bytes = id.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    private static String ascii(byte[] bytes, int at) {
        return at + 4 <= bytes.length ? new String(bytes, at, 4, StandardCharsets.US_ASCII) : "";
    }

    private static void le(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    private static long le(byte[] bytes, int at) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (bytes[at + i] & 0xff);
        }
        return value;
    }
}
