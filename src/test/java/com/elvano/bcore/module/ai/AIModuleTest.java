/*
 * Drives the in-game AI assistant and the H5 page module the way the game does. Calls go through
 * Platform.invoke, the Lua bridge and the activity lifecycle, and the tests check the floating
 * windows, the chat bubble text and the handler's state. Every test builds an AppActivity at a
 * chosen guide stage and attaches a text listener to the toolbar's chat bubble. It then enters the
 * game so the stub server's config is applied and the icon window appears. Taps, menu choices and
 * permission screens are simulated step by step. The main looper is advanced by hand, and await
 * polls until server replies arrive.
 */
package com.elvano.bcore.module.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.elvano.bcore.module.ai.engine.SensitiveDefines;
import com.elvano.bcore.module.ai.permission.PermissionActivity;
import com.elvano.bcore.module.ai.permission.YmSdkActivity;
import com.elvano.bcore.module.ai.toolbar.ImageLayout;
import com.elvano.bcore.module.ai.toolbar.ModelLayout;
import com.elvano.bcore.module.ai.toolbar.SelectLayout;
import com.elvano.bcore.module.ai.toolbar.ToolBar;
import com.elvano.bcore.module.ai.util.OkHttpCallBack;
import com.elvano.bcore.module.ai.util.OkhttpHelper;
import com.elvano.h5sdklib.WebActivity.WebViewActivity;
import com.elvano.platform.Platform;
import com.elvano.ss2game.android.AppActivity;
import com.supersdk.framework.constant.PreferenceTools;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The AI assistant and the h5sdk module, driven as the game drives them (Platform / SuperSDK). */
@RunWith(RobolectricTestRunner.class)
public class AIModuleTest {
    /**
     * Counts instances: JUnit 4 creates a new test-class instance for each test method, so the
     * accounts go u1, u2, and so on in creation order.
     */
    private static int players;
    /** Each test's own player: the server keeps a player's chosen model and session. */
    private final String account = "u" + (++players);
    private ActivityController<AppActivity> controller;
    private AppActivity game;
    /**
     * Every text the chat bubble shows, in order and including repeats, so indexOf finds each
     * text's first appearance.
     */
    private final List<String> bubble = new ArrayList<>();

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any test sends a request.
        StubServer.start();
    }

    @Before
    public void startGame() throws Exception {
        // Clears the module and handler singletons and the recorded Lua calls before a new
        // activity is built, so each test sees only its own state and calls.
        AIModule.getInstance().onDestroy();
        AIHandler.getInstance().AIHidenFloatView(null);
        Cocos2dxLuaJavaBridge.clearCalls();
        start(400);
    }

    /** The game starts at this guide stage (400: past the guide); the bubble's texts are collected. */
    private void start(int guide) throws Exception {
        // Saved before the activity is built, so the stage is already in place when the game
        // starts.
        PreferenceTools.saveInt(RuntimeEnvironment.getApplication(), "guide_type", guide);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        idle();
        // mChatLayout is private, so reflection reaches it. The bubble text is the first child of
        // the layout's first child.
        Field field = ToolBar.class.getDeclaredField("mChatLayout");
        field.setAccessible(true);
        View chat = (View) field.get(AIHandler.getInstance().createToolbar());
        ((TextView) ((ViewGroup) ((ViewGroup) chat).getChildAt(0)).getChildAt(0)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            // Records the whole text after each change, so intermediate texts such as the
            // recording prompt are kept too.
            public void afterTextChanged(Editable s) {
                bubble.add(s.toString());
            }
        });
    }

    @After
    public void endGame() {
        // Skipped when a test has already destroyed the game. Tests that restart it reassign
        // controller and game, so the teardown acts on the latest activity.
        if (!game.isDestroyed()) {
            Platform.invoke("aisdk", "AIHidenFloatView", "{}");
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within 100 ms of simulated time. The looper
        // does not run on its own here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 15 s of wall time. Each round runs due main-looper tasks and then sleeps
        // 10 ms, so replies from the server and other threads can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    static <T extends View> T window(Class<T> type) {
        // The assistant's icon, menu and model picker are separate windows. This picks the first
        // root view of the requested class that is shown, or null if there is none.
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View view = global.getRootView(name);
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
        }
        return null;
    }

    private void enterGame(int level) {
        // The show request goes first, then enterGame carries this test's account and a level
        // given as a string.
        Platform.invoke("aisdk", "AIShowFloatView", "{}");
        Platform.invoke("platform", "enterGame", "{\"osdk_user_id\":\"" + account + "\",\"role_id\":\"r1\",\"level\":\"" + level
                + "\",\"server_id\":\"s1\",\"op_game_id\":\"g1\"}");
    }

    private void showAssistant() throws Exception {
        // Level 3 is above level 2, where the level-up test sees the icon appear, so the icon
        // should be shown.
        enterGame(3);
        await(() -> window(ImageLayout.class) != null);
    }

    /** A tap, after the 1 s the assistant waits between taps (a second tap sooner is a double tap). */
    private static void tap(View view) throws Exception {
        // Both the wall clock and the looper's simulated clock move 1.1 s, so whichever one
        // measures the gap, the tap is not taken as a double tap.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // DOWN and UP 50 ms apart at the same point, with the same down time, make one tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** Menu item 0 chat, 1 H5, 2 model picker, chosen after a tap on the icon opens the menu. */
    private static void menu(int item) throws Exception {
        // The icon is tapped only when the menu is closed, because a tap on the icon while the
        // menu is open closes it.
        if (window(SelectLayout.class) == null) {
            tap(window(ImageLayout.class));
        }
        // The menu's first child holds the items in the order chat, H5, model picker.
        tap(((ViewGroup) window(SelectLayout.class).getChildAt(0)).getChildAt(item));
    }

    private static boolean lua(String funcName) throws Exception {
        // Each recorded call is JSON text with a funcName. Text that is not JSON makes the
        // constructor throw.
        for (String call : Cocos2dxLuaJavaBridge.getCalls()) {
            if (new JSONObject(call).getString("funcName").equals(funcName)) {
                return true;
            }
        }
        return false;
    }

    private static void grantMicrophone() {
        // Without this grant, the chat button opens the permission screens instead of recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void enterGameAppliesTheConfigAndMakesTheToolbar() throws Exception {
        // These values come from the server's config for game 1001 once enterGame finishes.
        showAssistant();
        AIHandler handler = AIHandler.getInstance();
        assertEquals("xiaoyou", handler.current_model_type);
        assertEquals("g1001_", handler.account_prefix);
        assertEquals("speech1001", SensitiveDefines.APPID);
        assertEquals(5, handler.createToolbar().getModelList().size());
        assertTrue(handler.url_h5.contains("role_id=r1"));
    }

    @Test
    public void levelUpShowsTheAssistantFromTheDisplayLevel() throws Exception {
        enterGame(1);
        // The display value arrives with the config, so the test waits for it. At level 1 the icon
        // stays hidden, and the level-up to 2 brings it out.
        await(() -> "1".equals(AIHandler.getInstance().display));
        assertNull(window(ImageLayout.class));
        Platform.invoke("platform", "levelUp", "{\"level\":\"2\"}");
        idle();
        assertTrue(window(ImageLayout.class) != null);
    }

    @Test
    public void hideStaysUntilTheNextInit() throws Exception {
        showAssistant();
        Platform.invoke("aisdk", "AIHidenFloatView", "{}");
        idle();
        assertNull(window(ImageLayout.class));
        // A show request without a new enterGame leaves the icon hidden.
        Platform.invoke("aisdk", "AIShowFloatView", "{}");
        idle();
        assertNull(window(ImageLayout.class));
    }

    @Test
    public void tapOpensAndClosesTheMenu() throws Exception {
        showAssistant();
        // The first tap opens the menu window and the second closes it.
        tap(window(ImageLayout.class));
        assertTrue(window(SelectLayout.class) != null);
        tap(window(ImageLayout.class));
        assertNull(window(SelectLayout.class));
    }

    @Test
    public void dragSnapsToTheNearerEdgeAndIsSaved() throws Exception {
        showAssistant();
        View icon = window(ImageLayout.class);
        long t = SystemClock.uptimeMillis();
        // A drag from (10,10) to (100,200) moves the icon 90 right and 190 down. After 1 s, x is
        // expected to snap to 0, the nearer left edge, while y stays at 190. Both values are saved
        // to preferences and applied to the icon's layout params.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, PreferenceTools.getInt(game, "toolbar_x"));
        assertEquals(190, PreferenceTools.getInt(game, "toolbar_y"));
        assertEquals(0, AIHandler.getInstance().createToolbar().getImageParms().x);
    }

    @Test
    public void chatButtonRunsAVoiceTurn() throws Exception {
        grantMicrophone();
        showAssistant();
        // Sets the words the speech engine reports as heard during the next recording.
        SpeechEngineGenerator.speak("今天天气怎么样");
        menu(0);
        // The turn ends with AIH5ViewDidClose sent to Lua, after AIH5ViewDidOpen was sent at its
        // start.
        await(() -> lua("AIH5ViewDidClose"));
        assertTrue(lua("AIH5ViewDidOpen"));
        // The echoed reply must come after a recording prompt, and a second recording prompt must
        // follow it, so the assistant listens again after it answers.
        int reply = bubble.indexOf("小游酱听到你说：今天天气怎么样。");
        assertTrue(bubble.toString(), reply > 0 && bubble.subList(0, reply).contains("录音中..."));
        assertTrue(bubble.subList(reply, bubble.size()).contains("录音中..."));
    }

    /** The H5 page the h5sdk module opened for the assistant: its activity and web view. */
    private WebViewActivity openPage() throws Exception {
        menu(1);
        // Robolectric only records a started activity, so the page is built from the recorded
        // intent.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(Activity page) {
        // The web view is expected as the first child of the page's content view.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page calls the game, as its script does through the "h5sdk" object. */
    private static void pageCalls(WebView web, String funcName, String data) throws Exception {
        // Calls the method registered as "h5sdk" through reflection. setAccessible lets the call
        // work even when the bridge class itself is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("h5sdk");
        Method method = bridge.getClass().getMethod("callNativeAPIForCommon", String.class);
        method.setAccessible(true);
        method.invoke(bridge, new JSONObject().put("funcName", funcName).put("data", data).toString());
    }

    /** The player says words to the assistant through the chat button and it answers. */
    private void say(String words, String answer) throws Exception {
        SpeechEngineGenerator.speak(words);
        menu(0);
        // Waits for the answer and for the assistant to be asleep again, so a following call to
        // say starts from rest.
        await(() -> bubble.contains(answer) && AIHandler.getInstance().isSleep());
    }

    /** Another sign-in of the same account: the assistant's session token stops working. */
    private void tokenEnds() throws Exception {
        // Opening the stream is enough to send the request; the body is not read.
        new URL("https://qa-assistant-api.example/v2/init?game_id=1001&account=" + account).openStream().close();
    }

    private static void click(View root, String text) {
        // Walks the tree depth first and clicks every TextView whose text matches exactly, not
        // only the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The permission screens the chat button started: the guide confirmed, the system dialog answered. */
    private int permissionScreens(boolean grant) {
        // The chat button has started PermissionActivity for a result. Robolectric does not run
        // it, so it is built here from the recorded intent.
        Intent toPermission = shadowOf(game).getNextStartedActivityForResult().intent;
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, toPermission).setup().get();
        // Granting needs only the confirm screen. Denying goes through confirm and then cancel, so
        // two screens are built in turn.
        for (String button : grant ? new String[]{"确定"} : new String[]{"确定", "取消"}) {
            Intent toScreen = shadowOf(permission).getNextStartedActivityForResult().intent;
            YmSdkActivity screen = Robolectric.buildActivity(YmSdkActivity.class, toScreen).setup().get();
            click(screen.getWindow().getDecorView(), button);
            // Each screen's result code is fed back to PermissionActivity, since Robolectric does
            // not deliver results on its own.
            shadowOf(permission).receiveResult(toScreen, shadowOf(screen).getResultCode(), null);
            if (button.equals("确定")) {
                if (grant) {
                    // The permission is granted before the result callback runs, so a permission
                    // check made in that callback agrees with the answer.
                    grantMicrophone();
                }
                permission.onRequestPermissionsResult(8918, new String[]{Manifest.permission.RECORD_AUDIO},
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            }
        }
        // Passes PermissionActivity's result back to the game and returns it. Granting is expected
        // to return 200, and denying RESULT_OK.
        shadowOf(game).receiveResult(toPermission, shadowOf(permission).getResultCode(), null);
        idle();
        return shadowOf(permission).getResultCode();
    }

    @Test
    public void h5ButtonOpensThePageAndCloseComesBack() throws Exception {
        showAssistant();
        WebViewActivity page = openPage();
        // The page must load exactly the url_h5 the handler built, in landscape, and a back press
        // must finish it and tell Lua H5ViewDidClose.
        assertEquals(AIHandler.getInstance().url_h5, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.onBackPressed();
        idle();
        assertTrue(page.isFinishing());
        assertTrue(lua("H5ViewDidClose"));
    }

    @Test
    public void pageCallsReachTheAssistant() throws Exception {
        grantMicrophone();
        showAssistant();
        WebViewActivity page = openPage();
        WebView web = webView(page);
        SpeechEngineGenerator.speak("你好");
        // Tasks run one at a time here, not by time, so the recording starts without idling past
        // it. Another 10 tasks at most are then run until the page receives its first script.
        pageCalls(web, "startRecord", "");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        pageCalls(web, "stopRecord", "");
        for (int i = 0; i < 10 && shadowOf(web).getLastEvaluatedJavascript() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The heard words go back to the page through callH5APIForCommon, wrapped in JSON with
        // stopRecord as the funcName.
        assertEquals("callH5APIForCommon(\"{\\\"funcName\\\":\\\"stopRecord\\\",\\\"data\\\":\\\"你好\\\"}\")",
                shadowOf(web).getLastEvaluatedJavascript());
        AIHandler handler = AIHandler.getInstance();
        pageCalls(web, "selectedMode", "dashu");
        idle();
        assertEquals("dashu", handler.current_model_type);
        // Each round adds "嗯" to the pending text. startInput, resetMemory and closing the page
        // are each expected to empty it, and the name of the ending step labels any failure.
        for (String end : new String[]{"startInput", "resetMemory", "H5ViewDidClose"}) {
            pageCalls(web, "receiveMsg", "嗯");
            idle();
            assertEquals("嗯", handler.tempContent.toString());
            if (end.equals("H5ViewDidClose")) {
                page.onBackPressed();
            } else {
                pageCalls(web, end, "");
            }
            idle();
            assertEquals(end, "", handler.tempContent.toString());
        }
    }

    @Test
    public void modelPickerSwitchesThroughTheServerAndSpeaksAFailure() throws Exception {
        grantMicrophone();
        showAssistant();
        AIHandler handler = AIHandler.getInstance();
        // Row 1 at the top puts row 2 in the centre, and that choice switches to dashu and speaks
        // its greeting.
        pickModel(1);
        await(() -> bubble.contains("你好，我是大叔，有什么想聊的吗？") && handler.isSleep());
        assertEquals("dashu", handler.current_model_type);
        String token = handler.token;
        // With the token ended, the next switch fails. The assistant speaks the error text, gets a
        // new token and keeps dashu.
        tokenEnds();
        pickModel(2);
        await(() -> bubble.contains("系统异常，请重试！") && handler.isSleep() && !token.equals(handler.token));
        assertEquals("dashu", handler.current_model_type);
    }

    /** The picker opened, the wheel turned so this row is at its top (the next one is centred), chosen. */
    private static void pickModel(int topRow) throws Exception {
        menu(2);
        ModelLayout picker = window(ModelLayout.class);
        ((ListView) picker.getChildAt(0)).smoothScrollToPositionFromTop(topRow, 0);
        // Gives the smooth scroll 1 s of simulated time to finish before the third child confirms
        // the choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.getChildAt(2).performClick();
    }

    @Test
    public void firstRunGuideGoesThroughItsSteps() throws Exception {
        // Ends the game started at stage 400 and starts one at stage -1, the first run, so the
        // guide runs.
        endGame();
        start(-1);
        grantMicrophone();
        showAssistant();
        await(() -> bubble.contains("这是你的游戏助手，试试叫醒TA！"));
        SpeechEngineGenerator.speak("你好");
        menu(0);
        // The guide's end is marked by guide_type being saved as 400. The greeting, the echo of
        // the heard words and the command tip must appear in that order.
        await(() -> PreferenceTools.getInt(game, "guide_type") == 400);
        assertTrue(bubble.toString(), bubble.indexOf("你好呀！我是小游酱，你游戏中的活力伙伴。试着用语音跟我说点什么吧？")
                < bubble.indexOf("小游酱听到你说：你好。"));
        assertTrue(bubble.toString(), bubble.indexOf("小游酱听到你说：你好。")
                < bubble.indexOf("同时，你也可以通过语音指令告诉我“切换角色”，“打开页面”，“去休眠”！"));
        assertTrue(AIHandler.getInstance().isSleep());
    }

    @Test
    public void microphoneGrantedLetsTheChatButtonListen() throws Exception {
        showAssistant();
        // The microphone is not granted, so this first press leads to the permission screens. Only
        // the second press, after granting, shows the recording prompt.
        menu(0);
        assertEquals(200, permissionScreens(true));
        menu(0);
        assertTrue(bubble.contains("录音中..."));
    }

    @Test
    public void microphoneDeniedStartsNoRecording() throws Exception {
        showAssistant();
        menu(0);
        // After a denial, no recording prompt ever appears and the assistant returns to sleep.
        assertEquals(Activity.RESULT_OK, permissionScreens(false));
        assertFalse(bubble.contains("录音中..."));
        assertTrue(AIHandler.getInstance().isSleep());
    }

    @Test
    public void platformLogoutHidesTheAssistant() throws Exception {
        showAssistant();
        // Logout hides the icon and is also passed on to Lua as a logout call.
        Platform.invoke("platform", "logout", "{}");
        idle();
        assertNull(window(ImageLayout.class));
        assertTrue(lua("logout"));
    }

    @Test
    public void pauseSleepsTheAssistantAndDestroyRemovesItUntilTheNextStart() throws Exception {
        grantMicrophone();
        showAssistant();
        // The chat item is clicked directly instead of tapped, so the assistant is awake at the
        // moment of the pause.
        tap(window(ImageLayout.class));
        ((ViewGroup) window(SelectLayout.class).getChildAt(0)).getChildAt(0).performClick();
        assertFalse(AIHandler.getInstance().isSleep());
        controller.pause();
        assertTrue(AIHandler.getInstance().isSleep());
        controller.stop().destroy();
        assertNull(window(ImageLayout.class));
        // A new game with a fresh enterGame must show the icon again, or await times out.
        start(400);
        showAssistant();
    }

    @Test
    public void gameClosedBeforeEnterGameEndsCleanly() {
        // Destroying the game before any enterGame must not throw. endGame then skips it because
        // it is already destroyed.
        controller.pause().stop().destroy();
        assertTrue(game.isDestroyed());
    }

    @Test
    public void speechTextIsCutAfterTheLastPunctuationWithin80() throws Exception {
        showAssistant();
        AIHandler handler = AIHandler.getInstance();
        // Text is held while it has no punctuation and is under 50 characters. With "，然后" added,
        // everything up to the comma is spoken and "然后" stays.
        handler.buildString("短句");
        assertEquals("held: no punctuation, under 50", "短句", handler.tempContent.toString());
        handler.buildString("，然后");
        assertEquals("然后", handler.tempContent.toString());
        // "然后" plus 81 of "好" is 83 characters with no punctuation. At 50 or more, the first 80
        // are spoken, leaving 3.
        handler.buildString(new String(new char[81]).replace('\0', '好'));
        assertEquals("80 spoken: no punctuation, 50 or more", "好好好", handler.tempContent.toString());
        // The held text is then 3 + 4 + 80 = 87 characters. The last punctuation within the first
        // 80 is the second "。" at index 6, so the first 7 characters are spoken and the 80 of "三"
        // remain.
        handler.buildString("一。二。" + new String(new char[80]).replace('\0', '三'));
        assertEquals(new String(new char[80]).replace('\0', '三'), handler.tempContent.toString());
        handler.stopTts();
    }

    @Test
    public void serverErrorAnswersAreSpoken() throws Exception {
        grantMicrophone();
        showAssistant();
        // Each sensitive-content error the server returns is spoken as its own answer text.
        say("这是敏感话题", "哎呀呀，似乎触发了敏感词汇哟，试试重新提问吧！");
        say("违禁的问题", "哎呀呀，您的输入包含敏感内容哟，快重新组织一下语言吧！");
        String token = AIHandler.getInstance().token;
        tokenEnds();
        // With the token ended, the chat answer is the error text, and the handler is then
        // expected to fetch a new token.
        say("你好", "系统异常，请重试！");
        await(() -> !token.equals(AIHandler.getInstance().token));
    }

    @Test
    public void aFailedSettingRequestEndsAfterItsTries() throws Exception {
        int[] code = {0};
        // Nothing listens on port 9 of the local host, so every try fails. The final failure is
        // expected to report the code -1 within await's 15 s.
        OkhttpHelper.getInstance().post("https://127.0.0.1:9/beta/setting", "{}", "token", new OkHttpCallBack() {
            public void onSuccess(JSONObject result) {
            }

            public void onFailure(int failure, String message) {
                code[0] = failure;
            }
        });
        await(() -> code[0] == -1);
    }
}
