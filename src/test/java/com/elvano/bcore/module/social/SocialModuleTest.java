/*
 * Drives the social module the way the game does, through Platform.invoke with module name
 * "social", and checks what reached Lua by reading the calls Cocos2dxLuaJavaBridge records. Each
 * recorded call is a JSON string holding moduleName, funcName and a nested JSON result. Before
 * each test the static YoumiImpl.isInit flag is cleared and a new AppActivity is started; the
 * recorded bridge calls and logs are then cleared, so only the test's own traffic is seen. Calls
 * go through call(), which idles the main looper so anything the module posted there has run
 * before result() looks. Chat tests log in first, and the permission tests walk the
 * PermissionActivity and YmSdkActivity screens built from the intents the game starts.
 */
package com.elvano.bcore.module.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.bcore.module.ai.permission.YmSdkActivity;
import com.elvano.platform.Platform;
import com.elvano.ss2game.android.AppActivity;
import com.youme.imsdk.YIMService;
import com.youme.voiceengine.api;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The social module as the game reaches it: Platform.invoke("social", ...) in, what reaches Lua out. */
@RunWith(RobolectricTestRunner.class)
public class SocialModuleTest {
    /**
     * Kept so a test can pause, resume or feed results to the game activity; game is that
     * activity.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void startGame() throws Exception {
        // A new application per test: the chat SDK is initialised again for it, as in a new process.
        Field isInit = YoumiImpl.class.getDeclaredField("isInit");
        // isInit is static, so without this reset the value set by an earlier test's startup would
        // still be there when this test's activity starts.
        isInit.setAccessible(true);
        isInit.set(null, false);
        // setup() takes the activity through create, start and resume; idling afterwards lets
        // startup work posted to the main thread finish before the records are cleared.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        idle();
        // Clearing here keeps the platform's own startup calls out of what result() and logged()
        // see.
        Cocos2dxLuaJavaBridge.clearCalls();
        ShadowLog.clear();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so module callbacks posted there have reached
        // the bridge before a test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void call(String func, String params) {
        // Idling right after the invoke means any answer the module posts to the main looper is
        // already recorded when call() returns.
        Platform.invoke("social", func, params);
        idle();
    }

    /** The result of the last event of that name that reached Lua, null when none did. */
    private static JSONObject result(String event) throws Exception {
        List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
        // Walks backwards so the newest matching event wins: after two YMLeaveChatRoom calls, the
        // second one's result is returned.
        for (int i = calls.size() - 1; i >= 0; i--) {
            JSONObject call = new JSONObject(calls.get(i));
            if (call.getString("moduleName").equals("social") && call.getString("funcName").equals(event)) {
                // The result field is itself a JSON string inside the call record, so it is parsed
                // a second time.
                return new JSONObject(call.getString("result"));
            }
        }
        return null;
    }

    private void login() {
        // Logs in as user "me"; blockUnblockAndListBlockedUsers shows that a call made while
        // signed out is answered with code -1.
        call("YMLogin", "{\"user_id\":\"me\",\"password\":\"pw\"}");
    }

    private void grantMicrophone() {
        // With RECORD_AUDIO already granted, starting a recording skips the permission screens
        // that askMicrophone walks through.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static boolean logged(String text) {
        // Only messages under the BCore tag are searched, and a substring match is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BCore")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginAndLogout() throws Exception {
        login();
        JSONObject login = result("YMLogin");
        assertEquals(1, login.getInt("code"));
        assertEquals("me", new JSONObject(login.getString("data")).getString("user_id"));
        call("YMLogout", "{}");
        assertEquals(1, result("YMLogout").getInt("code"));
        // Once logged out, joining a room fails, and the failure reaches Lua as a msg of the form
        // code|text.
        call("YMJoinChatRoom", "{\"room_id\":\"r0\"}");
        assertEquals("2|进入频道失败", result("YMJoinChatRoom").getString("msg"));
    }

    @Test
    public void joinCountAndLeaveRoom() throws Exception {
        login();
        call("YMJoinChatRoom", "{\"room_id\":\"r1\"}");
        assertEquals("r1", result("YMJoinChatRoom").getJSONObject("data").getString("room_id"));
        call("YMGetRoomMemberCount", "{\"room_id\":\"r1\"}");
        assertEquals(1, result("YMGetRoomMemberCount").getJSONObject("data").getInt("count"));
        call("YMLeaveChatRoom", "{\"room_id\":\"r1\"}");
        assertEquals(1, result("YMLeaveChatRoom").getInt("code"));
        // Leaving the same room a second time is answered with -1 instead of 1.
        call("YMLeaveChatRoom", "{\"room_id\":\"r1\"}");
        assertEquals(-1, result("YMLeaveChatRoom").getInt("code"));
    }

    @Test
    public void sendAndReceiveTextMessages() throws Exception {
        login();
        // chat_type 1 goes with a user id as receiver and 2 with a room id, as the room send below
        // shows after joining r2.
        call("YMSendTextMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\",\"content\":\"hi\"}");
        assertEquals(1, result("YMSendTextMessage").getInt("code"));
        call("YMJoinChatRoom", "{\"room_id\":\"r2\"}");
        call("YMSendTextMessage", "{\"receiver_id\":\"r2\",\"chat_type\":\"2\",\"content\":\"all\"}");
        assertEquals(1, result("YMSendTextMessage").getInt("code"));
        // The arguments are sender, receiver, chat type and text; after idling, the module's
        // YMOnReceiveMessage event carries them as sender_id, chat_type and message_content.
        YIMService.deliverText("u2", "r2", 2, "hello room");
        idle();
        JSONObject received = result("YMOnReceiveMessage").getJSONObject("data");
        assertEquals("hello room", received.getString("message_content"));
        assertEquals("u2", received.getString("sender_id"));
        assertEquals(2, received.getInt("chat_type"));
    }

    @Test
    public void recordSendAndReceiveAudioMessages() throws Exception {
        grantMicrophone();
        login();
        call("YMStartRecordAudioMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\"}");
        // The spoken text comes back in the data of the start event, not the stop event, which
        // carries the recorded file's path instead.
        YIMService.speak("see you");
        call("YMStopAndSendAudioMessage", "{\"attach_msg\":\"\"}");
        assertEquals("see you", result("YMStartRecordAudioMessage").getJSONObject("data").getString("message_content"));
        JSONObject sent = result("YMStopAndSendAudioMessage").getJSONObject("data");
        assertTrue(new File(sent.getString("path")).isFile());

        // The extra argument 3 comes back as the received message's audio_time.
        YIMService.deliverAudio("u2", "me", 1, "ok", 3);
        idle();
        JSONObject received = result("YMOnReceiveMessage").getJSONObject("data");
        assertEquals(3, received.getInt("audio_time"));
        assertTrue("downloaded to the path given", new File(received.getString("path")).isFile());
    }

    @Test
    public void recordOnlySendsWithoutText() throws Exception {
        grantMicrophone();
        login();
        // The record-only variant sends no recognised text: the spoken words are dropped and
        // message_content is empty.
        call("YMStartOnlyRecordAudioMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\"}");
        YIMService.speak("not recognised");
        call("YMStopAndSendAudioMessage", "{}");
        JSONObject sent = result("YMStopAndSendAudioMessage");
        assertEquals(1, sent.getInt("code"));
        assertEquals("", sent.getJSONObject("data").getString("message_content"));
    }

    @Test
    public void speechToTextAndRecognitionOnly() throws Exception {
        grantMicrophone();
        login();
        // With translate "1" the result holds the recognised text and a non-empty download_url,
        // the kind of URL downloadByUrl fetches later.
        call("YMStartAudioSpeech", "{\"translate\":\"1\"}");
        YIMService.speak("turn left");
        call("YMStopAudioSpeech", "{}");
        JSONObject speech = result("YMStartAudioSpeech").getJSONObject("data");
        assertEquals("turn left", speech.getString("message_content"));
        assertTrue(speech.getString("download_url").length() > 0);

        // With recognition-only on, stopping delivers only the text, under the
        // YMSetOnlyRecognizeSpeechText event, and no YMStopAndSendAudioMessage event reaches Lua.
        call("YMSetOnlyRecognizeSpeechText", "{\"recognition\":\"1\"}");
        call("YMStartRecordAudioMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\"}");
        YIMService.speak("just text");
        call("YMStopAndSendAudioMessage", "{}");
        call("YMSetOnlyRecognizeSpeechText", "{\"recognition\":\"0\"}");
        assertEquals("just text", result("YMSetOnlyRecognizeSpeechText").getJSONObject("data").getString("message_content"));
        assertNull("nothing sent", result("YMStopAndSendAudioMessage"));
    }

    /**
     * Records one clip with translate "0" and returns the start event's data; its path and
     * download_url feed the playback, download and cache tests.
     */
    private JSONObject recordSpeech() throws Exception {
        grantMicrophone();
        login();
        call("YMStartAudioSpeech", "{\"translate\":\"0\"}");
        call("YMStopAudioSpeech", "{}");
        return result("YMStartAudioSpeech").getJSONObject("data");
    }

    @Test
    public void playAndStopAudio() throws Exception {
        String path = recordSpeech().getString("path");
        call("YMStartPlayAudio", "{\"path\":\"" + path + "\"}");
        assertEquals(1, result("YMStartPlayAudio").getInt("code"));
        // Cleared so the assertNull below sees only the second play.
        Cocos2dxLuaJavaBridge.clearCalls();
        // No idle between play and stop, so the stop is handled before playback can end and no
        // play event is sent.
        Platform.invoke("social", "YMStartPlayAudio", "{\"path\":\"" + path + "\"}");
        Platform.invoke("social", "YMStopPlayAudio", "{}");
        idle();
        assertNull("stopped before the end", result("YMStartPlayAudio"));
        // A file that does not exist is answered with code -1.
        call("YMStartPlayAudio", "{\"path\":\"/no/such.wav\"}");
        assertEquals(-1, result("YMStartPlayAudio").getInt("code"));
    }

    @Test
    public void downloadByUrl() throws Exception {
        String url = recordSpeech().getString("download_url");
        File target = new File(game.getFilesDir(), "voice.wav");
        // These keys are camelCase, unlike the snake_case keys of most other calls.
        call("YMDownloadAudioByUrl", "{\"downloadURL\":\"" + url + "\",\"strSavePath\":\"" + target + "\"}");
        assertEquals(1, result("YMDownloadAudioByUrl").getInt("code"));
        assertTrue(target.isFile());
        // A URL the service has no audio for is answered with code -1, and the earlier file is
        // left as it was.
        call("YMDownloadAudioByUrl", "{\"downloadURL\":\"https://youme.example/none.wav\",\"strSavePath\":\"" + target + "\"}");
        assertEquals(-1, result("YMDownloadAudioByUrl").getInt("code"));
    }

    @Test
    public void blockUnblockAndListBlockedUsers() throws Exception {
        // Logging out first means the first block attempt has no session behind it.
        call("YMLogout", "{}");
        call("YMBlockUser", "{\"user_id\":\"u3\",\"block\":\"1\"}");
        assertEquals("not logged in", -1, result("YMBlockUser").getInt("code"));
        login();
        call("YMBlockUser", "{\"user_id\":\"u3\",\"block\":\"1\"}");
        JSONObject block = result("YMBlockUser").getJSONObject("data");
        assertEquals("u3", block.getString("user_id"));
        assertTrue(block.getBoolean("block"));
        call("YMGetBlockUsers", "{}");
        // user_list is compared as serialised JSON, so both order and quoting matter.
        assertEquals("[\"u3\"]", result("YMGetBlockUsers").getJSONObject("data").getJSONArray("user_list").toString());
        call("YMUnBlockAllUser", "{}");
        assertEquals(1, result("YMUnBlockAllUser").getInt("code"));
        call("YMGetBlockUsers", "{}");
        assertEquals(0, result("YMGetBlockUsers").getJSONObject("data").getJSONArray("user_list").length());
    }

    @Test
    public void accusation() throws Exception {
        login();
        // Every value is sent as a JSON string, numeric ones included; the answer's data.result is
        // 0 for this report.
        call("YMAccusation", "{\"user_id\":\"u4\",\"chat_type\":\"1\",\"reason\":\"2\",\"description\":\"spam\","
                + "\"nickname\":\"n\",\"level\":\"3\",\"vip_level\":\"1\"}");
        JSONObject data = result("YMAccusation").getJSONObject("data");
        assertEquals(0, data.getInt("result"));
        assertEquals("u4", data.getString("user_id"));
    }

    @Test
    public void cleanHistory() {
        login();
        // Two well-formed clears, SpecifiedUserId with a pipe-separated exclude list and Target
        // with start id and count 0; neither may log the parameter error.
        call("YMCleanHistoryMessage", "{\"clearType\":\"SpecifiedUserId\",\"targetID\":\"u2\",\"chatType\":\"1\","
                + "\"excludeMesList\":\"1|2\"}");
        call("YMCleanHistoryMessage", "{\"clearType\":\"Target\",\"targetID\":\"u2\",\"chatType\":\"1\","
                + "\"startMessageID\":\"0\",\"count\":\"0\"}");
        assertFalse(logged("YMCleanHistoryMessage The parameter"));
        // BeforeTime with a non-numeric time is the case that logs it, so logged() finds the
        // message only after this call.
        call("YMCleanHistoryMessage", "{\"clearType\":\"BeforeTime\",\"chatType\":\"1\",\"time\":\"soon\"}");
        assertTrue(logged("YMCleanHistoryMessage The parameter"));
    }

    @Test
    public void audioCachePath() throws Exception {
        File dir = new File(game.getFilesDir(), "voices");
        call("YMSetAudioCachePath", "{\"path\":\"" + dir + "\"}");
        assertEquals(dir.getPath(), Platform.invokeString("social", "YMGetAudioCachePath", "{}"));
        // A recording with the cache path set writes exactly one file into that directory.
        recordSpeech();
        assertEquals(1, dir.list().length);
        // Clearing answers directly through invokeBool rather than a Lua event, and leaves the
        // directory empty.
        assertTrue(Platform.invokeBool("social", "YMClearAudioCachePath", "{}"));
        assertEquals(0, dir.list().length);
        call("YMSetAudioCachePath", "{\"path\":\"\"}");
    }

    @Test
    public void voiceChannelAndSpeaker() throws Exception {
        // No chat login is done first: the voice channel is joined straight after startup.
        call("YMJoinChannelSingleMode", "{\"user_id\":\"me\",\"room_id\":\"v1\"}");
        assertEquals(1, result("YMJoinChannelSingleMode").getInt("code"));
        assertFalse("unmuted after joining", api.getMicrophoneMute());
        call("YMsetOutputToSpeaker", "{\"loudspeaker\":\"0\"}");
        assertEquals("0|切换成功", result("YMsetOutputToSpeaker").getString("msg"));
        call("YMLeaveChannelAll", "{}");
        assertEquals(1, result("YMLeaveChannelAll").getInt("code"));
    }

    @Test
    public void pausedGameHoldsMessagesUntilResumed() throws Exception {
        login();
        // While paused, idling delivers nothing to Lua; after resume and another idle the held
        // message arrives.
        controller.pause();
        YIMService.deliverText("u5", "me", 1, "later");
        idle();
        assertNull(result("YMOnReceiveMessage"));
        controller.resume();
        idle();
        assertEquals("later", result("YMOnReceiveMessage").getJSONObject("data").getString("message_content"));
    }

    /** Starts the microphone permission flow from the game and answers the first guide screen. */
    private PermissionActivityFlow askMicrophone() {
        login();
        // Without RECORD_AUDIO granted, starting a recording makes the game start an activity for
        // result; that intent is the permission request.
        call("YMStartRecordAudioMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\"}");
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // The permission activity is built from the exact intent the game sent, and it in turn
        // starts a YmSdkActivity guide screen for result.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        Intent guide = shadowOf(permission).getNextStartedActivityForResult().intent;
        YmSdkActivity screen = Robolectric.buildActivity(YmSdkActivity.class, guide).setup().get();
        click(screen, "确定");
        // Confirming the guide finishes it with result code 300, which is handed back to
        // PermissionActivity by hand because separately built Robolectric activities do not pass
        // results to each other.
        assertEquals(300, shadowOf(screen).getResultCode());
        shadowOf(permission).receiveResult(guide, 300, null);
        // Only after the guide's result does PermissionActivity ask the system for RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        return new PermissionActivityFlow(request, permission);
    }

    /**
     * Holds the game's original request intent, needed to return the final result to the game,
     * together with the permission activity it started.
     */
    private static class PermissionActivityFlow {
        final Intent request;
        final PermissionActivity activity;

        PermissionActivityFlow(Intent request, PermissionActivity activity) {
            this.request = request;
            this.activity = activity;
        }
    }

    /**
     * Fails the test, with the text as message, when no view showing that text is found.
     */
    private static void click(Activity activity, String text) {
        assertTrue(text, click(activity.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search of the view tree: the first TextView (buttons are TextViews) whose text
     * equals the given string is clicked, and performClick's result is returned.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void microphoneGrantedThenRecording() throws Exception {
        PermissionActivityFlow flow = askMicrophone();
        // The grant is made before the callback so the recording started again afterwards finds
        // the permission held.
        grantMicrophone();
        flow.activity.onRequestPermissionsResult(8918, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant ends the flow with result code 200, which the test hands back to the game with
        // the original request intent.
        assertEquals(200, shadowOf(flow.activity).getResultCode());
        assertTrue(flow.activity.isFinishing());
        shadowOf(game).receiveResult(flow.request, 200, null);
        call("YMStartRecordAudioMessage", "{\"receiver_id\":\"u2\",\"chat_type\":\"1\"}");
        call("YMStopAndSendAudioMessage", "{}");
        assertEquals(1, result("YMStopAndSendAudioMessage").getInt("code"));
    }

    @Test
    public void microphoneDeniedShowsTheSecondGuide() throws Exception {
        PermissionActivityFlow flow = askMicrophone();
        // A denial opens the second guide, told apart from the first by its model extra.
        flow.activity.onRequestPermissionsResult(8918, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent second = shadowOf(flow.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.elvano.bcore.module.ai.permission.view.PerGuideIIModel", second.getStringExtra("model"));
        YmSdkActivity screen = Robolectric.buildActivity(YmSdkActivity.class, second).setup().get();
        // Cancelling that guide still ends PermissionActivity with RESULT_OK, but no recording was
        // started, so stopping answers -1.
        click(screen, "取消");
        shadowOf(flow.activity).receiveResult(second, shadowOf(screen).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(flow.activity).getResultCode());
        assertTrue(flow.activity.isFinishing());
        call("YMStopAndSendAudioMessage", "{}");
        assertEquals("nothing was recorded", -1, result("YMStopAndSendAudioMessage").getInt("code"));
    }

    @Test
    public void callsAreRoutedByPrefix() throws Exception {
        // A name without the YM prefix is answered through Lua with code -7 and a no-such-method
        // message.
        call("WXShare", "{\"a\":\"1\"}");
        JSONObject unknown = result("WXShare");
        assertEquals(-7, unknown.getInt("code"));
        assertEquals("no such this method-WXShare", unknown.getString("msg"));
        // A YM name the module lacks returns null and sends nothing, which is why the bridge then
        // holds exactly one call, the WXShare answer.
        assertNull("a YM name with no method only logs", Platform.invokeObject("social", "YMNoSuch", "{\"a\":\"1\"}"));
        assertEquals(1, Cocos2dxLuaJavaBridge.getCalls().size());
    }

    @Test
    public void emptyParamsReachTheModuleAsAnEmptyMap() throws Exception {
        login();
        // Empty params reach the module as an empty map: it logs the settings error instead of
        // logging in, and logout still answers 1 afterwards.
        call("YMLogin", "{}");
        assertTrue(logged("参数设置有误"));
        call("YMLogout", "{}");
        assertEquals(1, result("YMLogout").getInt("code"));
    }

    /**
     * One sdk_list entry naming YoumiImpl; %s is filled either with nothing or with GOOD, which
     * adds the extr block of keys.
     */
    private static final String ENTRY = "{\"sdk_list\":[{\"sdk_id\":\"201\",\"jar_name\":\"com.elvano.bcore.module.social.YoumiImpl\"%s}]}";
    private static final String GOOD = ",\"extr\":{\"appkey\":\"k\",\"secretkey\":\"s\",\"zone\":\"0\",\"language\":\"0\"}";

    @Test
    public void badZoneLeavesTheChatUninitialised() throws Exception {
        Field isInit = YoumiImpl.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        // isInit is cleared again after startup so the attach below makes a new initialisation
        // attempt.
        isInit.set(null, false);
        // Only the zone differs from the good config; with zone "east" the checkPAStatus callback
        // with code 1 ends in the logged error the assert looks for.
        SocialModule.getInstance().attachBaseContext(game.getApplication(), game, String.format(ENTRY, GOOD.replace("\"zone\":\"0\"", "\"zone\":\"east\"")));
        SocialModule.getInstance().onModuleCallback("checkPAStatus", "{\"code\":1}");
        assertTrue(logged("未能初始化"));
        // Attaching the good entry again leaves the module shared through getInstance() configured
        // normally afterwards.
        SocialModule.getInstance().attachBaseContext(game.getApplication(), game, String.format(ENTRY, GOOD));
    }

    @Test
    public void missingExtrIsAttachedAsEmpty() {
        // With the extr block left out entirely, the attach logs "im config error".
        SocialModule.getInstance().attachBaseContext(game.getApplication(), game, String.format(ENTRY, ""));
        assertTrue(logged("im config error"));
    }
}
