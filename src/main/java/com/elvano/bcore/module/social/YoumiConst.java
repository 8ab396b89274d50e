/*
 * Holds only public static final String constants: four lowercase key names, a prefix, and
 * function names that each begin with that prefix, grouped into login, text chat room, audio
 * message and channel calls. The class has no methods or state.
 */
package com.elvano.bcore.module.social;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that reads it,
 * and changing a value means recompiling those classes too.
 */
public class YoumiConst {


    /**
     * Every FUNC_ value below begins with this prefix.
     */
    public final static String YM_PREFIX = "YM";


    /**
     * These four key names are plain words without the YM prefix.
     */
    public final static String YM_APP_KEY = "appkey";
    public final static String YM_SERVER_ZONE = "zone";
    public final static String YM_LANGUAGE = "language";
    public final static String YM_APP_SERCETKEY = "secretkey";

    public final static String FUNC_LOGIN = "YMLogin";
    public final static String FUNC_LOGOUT = "YMLogout";
    public final static String FUNC_YMSTARTAUDIOSPEECH = "YMStartAudioSpeech";
    public final static String FUNC_YMACCUSATION = "YMAccusation";

    /**
     * Text message and chat room function names.
     */
    public final static String FUNC_RECEIVEMESSAGE = "YMOnReceiveMessage";
    public final static String FUNC_SENDTEXTMESSAGE = "YMSendTextMessage";
    public final static String FUNC_JOINICHATROOM = "YMJoinChatRoom";
    public final static String FUNC_LEAVECHATROOM = "YMLeaveChatRoom";
    public final static String FUNC_GETROOMMEMBERCOUNT = "YMGetRoomMemberCount";

    //-------语音消息-----------------//
    public final static String FUNC_STARTRECORDAUDIOMESSAGE = "YMStartRecordAudioMessage";
    /**
     * Audio message recording, playback, volume, microphone and speaker function names.
     */
    public final static String FUNC_CANCLEAUDIOMESSAGE = "YMCancleAudioMessage";
    public final static String FUNC_STOPANDSENDAUDIOMESSAGE = "YMStopAndSendAudioMessage";
    public final static String FUNC_STARTPLAYAUDIO = "YMStartPlayAudio";
    public final static String FUNC_STOPPLAYAUDIO = "YMStopPlayAudio";
    public final static String FUNC_YMDOWNLOADAUDIOBYURL = "YMDownloadAudioByUrl";
    public final static String FUNC_YMSETVOLUME = "YMSetVolume";
    public final static String FUNC_YMGETVOLUME = "YMGetVolume";
    /**
     * Several values have a lowercase set after YM while their constant names do not, so copy each
     * value exactly rather than rebuilding it from the constant name.
     */
    public final static String FUNC_SETOUTPUTTOSPEAKER = "YMsetOutputToSpeaker";
    public final static String FUNC_YMSETRELEASEMICWHENMUTE = "YMSetReleaseMicWhenMute";
    public final static String FUNC_YMSETMICROPHONEMUTE = "YMsetMicrophoneMute";
    public final static String FUNC_YMSETSPEAKERMUTE = "YMsetSpeakerMute";
    public final static String FUNC_YMSETONLYRECOGNIZESPEECHTEXT = "YMSetOnlyRecognizeSpeechText";

    /**
     * Channel and block list function names.
     */
    public final static String FUNC_LEAVECHANNELALL = "YMLeaveChannelAll";
    public final static String FUNC_YMGETBLOCKUSERS = "YMGetBlockUsers";
    public final static String FUNC_YMUNBLOCKALLUSER = "YMUnBlockAllUser";
    public final static String FUNC_JOINCHANNELSINGLEMODE = "YMJoinChannelSingleMode";

}
