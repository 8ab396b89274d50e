/*
 * Drives the ad module end to end under Robolectric: each test starts the game activity, loads the
 * ad plugin with a recording child SDK named in its config, sends events through SuperSDK and then
 * checks what reached the child, the shared preferences, the log and the Lua bridge. newProcess
 * resets the static singletons and recorded calls before each test, so no state carries over from
 * one test to the next. Screens started for a result are built by hand and their results handed
 * back to their opener, which lets the permission prompts be answered as a user would.
 */
package com.elvano.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import com.elvano.adsdk.deeplink.DeepLinkImpl;
import com.elvano.adsdk.oaid.OaIdManager;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.bcore.module.ad.AdvertModule;
import com.elvano.bcore.module.ad.AdvertTemplate;
import com.elvano.bcore.module.tools.utils.ToolsUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.ss2game.android.AppActivity;
import com.prinodor.deeplink.DeepLinkManager;
import com.supersdk.openapi.SuperSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The ad module as SuperSDK loads it from supersdk_config.json and the game drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    /** A child ad SDK named by jar_name: records what PluginImplAds hands it. */
    public static class Child extends AdvertTemplate {
        /**
         * The calls list is static and shared; each entry is the method name, followed by the
         * config or the event id where the method takes one.
         */
        static final Child INSTANCE = new Child();
        static final List<String> calls = new ArrayList<>();

        public static Child getInstance() {
            return INSTANCE;
        }

        @Override public void attachBaseContext(Application app, Context base, String config) { calls.add("attachBaseContext " + config); }
        @Override public void appOnCreate(Context context, String config) { calls.add("appOnCreate " + config); }
        @Override public void init(Activity activity, String config) { calls.add("init " + config); }
        @Override public void track(String eventId, Map<String, String> eventInfo) { calls.add("track " + eventId); }
        @Override public void checkPAInit() { calls.add("checkPAInit"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
    }

    /**
     * Entry template for the child: %s becomes the body of its extr object, e.g. "" for none or
     * "\"supersdktrackad\":\"1\"" to change which events the child receives.
     */
    private static final String CHILD = "{\"jar_name\":\"com.elvano.adsdkover.AdModuleTest$Child\",\"extr\":{%s}}";

    private ActivityController<AppActivity> controller;
    private AppActivity game;

    @Before
    public void newProcess() throws Exception {
        // Each row gives a class, one of its private static fields and the value it gets back, so
        // the plugin singleton is rebuilt and the deep-link flag starts false.
        for (Object[] f : new Object[][]{{PluginImplAds.class, "sPluginImplAds", null}, {DeepLinkManager.class, "mCheckPaFlag", false}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
        PermissionConstant.isRequest = true;
        Child.calls.clear();
        // Clearing the Lua calls and the log means lua() and logged() see only what the current
        // test produced.
        Cocos2dxLuaJavaBridge.clearCalls();
        ShadowLog.clear();
    }

    private void startGame(Intent intent) {
        // setup takes the activity through create, start and resume; the idle afterwards runs the
        // main-looper work those steps posted.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        game = controller.get();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the stand-in server's answer has done its work. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Checks every 20 ms for at most 5 seconds, idling the main looper between checks so
        // callbacks posted from network threads get to run; on timeout it returns quietly and
        // leaves the failure to the caller's assertions.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
    }

    /** The ad module loaded again, as SuperSDK does, with these entries under PluginImplAds. */
    private void loadAds(String... children) {
        AdvertModule ad = AdvertModule.getInstance();
        // The children become the extr array of the one PluginImplAds entry under sdk_list; two
        // entries a and b give "[a,b]".
        String list = "[" + String.join(",", children) + "]";
        ad.attachBaseContext(game.getApplication(), game, "{\"sdk_list\":[{\"jar_name\":\"com.elvano.adsdk.PluginImplAds\",\"extr\":" + list + "}]}");
        // Called in an app's order: attachBaseContext, then appOnCreate, then init with the game
        // activity.
        ad.appOnCreate(game.getApplication());
        ad.init(game, new HashMap<String, String>(), ad.getModuleListener());
    }

    private void loadChild(String extr) {
        loadAds(String.format(CHILD, extr));
        // Loading records attachBaseContext, appOnCreate and init, so clearing here leaves only
        // the calls caused by the test's own events.
        Child.calls.clear();
    }

    private static void track(String eventId, Map<String, ?> params) {
        SuperSDK.invoke("ad", eventId, params);
        // idleFor moves the clock on 2 seconds, so tasks delayed up to then also run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A device the ad module takes for real hardware: it can dial and has an Android id. */
    private void realDevice() {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        pm.addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        // Implicit intents resolved for startActivity or with MATCH_DEFAULT_ONLY match only
        // filters carrying CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, filter);
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring of each message under the tag and stops at the first hit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The result of the last ("ad", event) that reached Lua, null when none did. */
    private static JSONObject lua(String event) throws Exception {
        List<String> calls = Cocos2dxLuaJavaBridge.getCalls();
        // Walks from the newest call back, so a repeated event yields its latest result; each call
        // is JSON whose result field is itself a JSON string.
        for (int i = calls.size() - 1; i >= 0; i--) {
            JSONObject call = new JSONObject(calls.get(i));
            if (call.getString("moduleName").equals("ad") && call.getString("funcName").equals(event)) {
                return new JSONObject(call.getString("result"));
            }
        }
        return null;
    }

    @Test
    public void childrenLoadFromConfigPastOneThatFails() {
        startGame(null);
        // The first entry names a class that does not exist; the child after it must still get all
        // three calls, each with its own entry as config.
        loadAds("{\"jar_name\":\"com.elvano.adsdk.NoSuchAd\"}", String.format(CHILD, ""));
        String entry = String.format(CHILD, "");
        assertEquals(Arrays.asList("attachBaseContext " + entry, "appOnCreate " + entry, "init " + entry), Child.calls);
        Child.calls.clear();
        // A null params map still reaches the child as a track of the event id.
        track("ad_pay", null);
        assertEquals(Collections.singletonList("track ad_pay"), Child.calls);
    }

    @Test
    public void trackPassesTheSdkInternalFilter() {
        startGame(null);
        loadChild("");
        Map<String, String> internal = Collections.singletonMap("supersdkAdKey", "supersdk");
        track("ad_login", null);
        // With an empty extr, ad_login reaches the child but ad_levelup marked with
        // supersdkAdKey=supersdk does not.
        track("ad_levelup", internal);
        assertEquals(Collections.singletonList("track ad_login"), Child.calls);
        // With supersdktrackad set to "1" the outcome turns around: the marked ad_levelup and the
        // plain ad_pay reach the child while ad_login does not.
        loadChild("\"supersdktrackad\":\"1\"");
        track("ad_login", null);
        track("ad_levelup", internal);
        track("ad_pay", null);
        assertEquals(Arrays.asList("track ad_levelup", "track ad_pay"), Child.calls);
    }

    @Test
    public void privacyAcceptedStoresOaidAndStartsChildren() {
        startGame(null);
        // Before realDevice and the privacy event the oaid reads "0".
        assertEquals("0", PluginImplAds.getInstance().getOaid(game));
        realDevice();
        loadChild("");
        // ad_checkpa_open reaches the child only as checkPAInit, not as a track.
        track("ad_checkpa_open", null);
        assertEquals(Collections.singletonList("checkPAInit"), Child.calls);
        String oaid = game.getSharedPreferences("yz_oaid_sp_name", 0).getString("elvano_oaid", "");
        // The stored oaid is 64 characters long, and the same value comes back from getOaid and
        // sits in the stats as yz_ad_id.
        assertEquals(64, oaid.length());
        assertEquals(oaid, PluginImplAds.getInstance().getOaid(game));
        assertEquals(oaid, DeepLinkImpl.getInstance().getStatsData().get("yz_ad_id"));
    }

    @Test
    public void oaidCertificateIsFetchedThenHeldSevenDays() throws Exception {
        startGame(null);
        realDevice();
        final SharedPreferences store = game.getSharedPreferences("oa_id_update", 0);
        SuperSDK.invoke("ad", "ad_checkpa_open", null);
        idleUntil(() -> store.contains("oa_id_file_content"));
        // The first ad_checkpa_open stores the downloaded certificate's PEM text but no hold time
        // yet; the second call stores the hold time.
        assertTrue(store.getString("oa_id_file_content", "").startsWith("-----BEGIN CERTIFICATE-----"));
        assertEquals("", store.getString("oa_id_seven_time", ""));
        SuperSDK.invoke("ad", "ad_checkpa_open", null);
        idleUntil(() -> store.contains("oa_id_seven_time"));
        long hold = Long.parseLong(store.getString("oa_id_seven_time", "0")) - System.currentTimeMillis();
        // The hold is an absolute millisecond timestamp; minus the current time it must lie above
        // 6 days and at most 7 days.
        assertTrue(hold > Duration.ofDays(6).toMillis() && hold <= Duration.ofDays(7).toMillis());
        ShadowLog.clear();
        SuperSDK.invoke("ad", "ad_checkpa_open", null);
        // A third call is checked only through the OaIdManager log message it writes.
        assertTrue(logged("SuperSDKAD_OaIdManager", "不小于 30 天"));
    }

    @Test
    public void oaidCertificateIsFetchedAgainAfterAFailedDownload() throws Exception {
        startGame(null);
        realDevice();
        final SharedPreferences store = game.getSharedPreferences("oa_id_update", 0);
        File cert = new File(game.getFilesDir(), game.getPackageName() + OaIdManager.ASSET_FILE_NAME_CERT);
        // A directory at the certificate's file path makes the first download fail; once it is
        // deleted, the next call fetches and stores the certificate, so a failed download does not
        // block later tries.
        assertTrue(cert.mkdirs());
        SuperSDK.invoke("ad", "ad_checkpa_open", null);
        idleUntil(() -> logged("SuperSDKAD_OaIdManager", "onDownloadFailed"));
        assertTrue(cert.delete());
        SuperSDK.invoke("ad", "ad_checkpa_open", null);
        idleUntil(() -> store.contains("oa_id_file_content"));
        assertTrue(store.getString("oa_id_file_content", "").startsWith("-----BEGIN CERTIFICATE-----"));
    }

    /** ad_open as the game sends it; the screens it opens, answered as the user would. */
    private ShadowActivity.IntentForResult adOpen() {
        track("ad_open", null);
        // Null when ad_open started no screen for a result.
        return shadowOf(game).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> type) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Checks the started intent targets the expected class, then builds that screen from the
        // same intent so it sees the caller's extras.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** The finished screen's result handed back to the activity that opened it. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity screen) {
        assertTrue(screen.isFinishing());
        // Hands back only the screen's result code, with no data intent; idling lets the opener
        // act on it.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        idle();
    }

    /** PermissionActivity after its hint screen was confirmed (by its button) or closed (back). */
    private PermissionActivity hintAnswered(ShadowActivity.IntentForResult asked, String button) {
        PermissionActivity permission = open(asked, PermissionActivity.class);
        ShadowActivity.IntentForResult hint = shadowOf(permission).getNextStartedActivityForResult();
        AdSdkActivity hintScreen = open(hint, AdSdkActivity.class);
        press(hintScreen, button);
        answer(permission, hint, hintScreen);
        return permission;
    }

    private static void press(Activity screen, String button) {
        if (button == null) {
            // A null button stands for leaving the screen with back.
            screen.onBackPressed();
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, button, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the given string; an empty match list throws.
        views.get(0).performClick();
    }

    private static void systemAnswers(PermissionActivity permission, int grant) {
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records a permission request both as requested permissions and as a started
        // activity for result with the request code; the result is then delivered by hand.
        assertEquals(PermissionConstant.READ_PHONE_STATE, shadowOf(permission).getNextStartedActivityForResult().requestCode);
        permission.onRequestPermissionsResult(PermissionConstant.READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{grant});
    }

    @Test
    public void adOpenAsksForPhoneStateOnceIn48Hours() {
        startGame(null);
        loadChild("");
        ShadowActivity.IntentForResult asked = adOpen();
        PermissionActivity permission = hintAnswered(asked, "确认");
        // While the prompt is open, ad_open is held back: the child has no track yet.
        assertTrue(Child.calls.isEmpty());
        // The grant is set on the application first, so checks made after the result see the
        // permission as held.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        systemAnswers(permission, PackageManager.PERMISSION_GRANTED);
        answer(game, asked, permission);
        assertEquals(Collections.singletonList("track ad_open"), Child.calls);

        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // With the first ask inside the last 48 hours, ad_open starts no permission screen even
        // though the permission is now denied, and goes straight to the child.
        assertNull(adOpen());
        assertEquals(2, Child.calls.size());
        // Moving firstApplyTimes 49 hours back puts the first ask outside the window, so ad_open
        // opens the permission screen again.
        game.getSharedPreferences("AD_IMEI_PERMISSION", 0).edit()
                .putLong("firstApplyTimes", System.currentTimeMillis() - Duration.ofHours(49).toMillis()).apply();
        open(adOpen(), PermissionActivity.class);
    }

    @Test
    public void adOpenIsSentAfterADeclineAndAfterADenial() {
        startGame(null);
        loadChild("");
        ShadowActivity.IntentForResult asked = adOpen();
        // Closing the hint with back declines the prompt, yet ad_open is still tracked once the
        // permission screen returns.
        answer(game, asked, hintAnswered(asked, null));
        assertEquals(Collections.singletonList("track ad_open"), Child.calls);

        // Clearing the store forgets the earlier ask, so the next ad_open prompts again.
        game.getSharedPreferences("AD_IMEI_PERMISSION", 0).edit().clear().apply();
        asked = adOpen();
        PermissionActivity permission = hintAnswered(asked, "确认");
        systemAnswers(permission, PackageManager.PERMISSION_DENIED);
        // After a denial the permission screen starts a tip screen; leaving through its button
        // finishes it, and the permission screen's own result then releases the second ad_open.
        ShadowActivity.IntentForResult tip = shadowOf(permission).getNextStartedActivityForResult();
        AdSdkActivity tipScreen = open(tip, AdSdkActivity.class);
        press(tipScreen, "狠心离开");
        answer(permission, tip, tipScreen);
        answer(game, asked, permission);
        assertEquals(2, Child.calls.size());
    }

    @Test
    public void lifecycleReachesChildren() {
        startGame(null);
        loadChild("");
        // Each lifecycle step of the game activity reaches the child once, in the same order.
        controller.pause().stop().start().resume();
        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume"), Child.calls);
    }

    private static String deepLink(String sign) throws Exception {
        JSONObject link = new JSONObject().put("invite", "u42").put("channel", "c7");
        // A valid sign is the MD5 of channel then invite, "c7u42"; any given sign replaces it, as
        // "0f0f" does to make the check fail.
        link.put("sign", sign == null ? EncryptUtils.MD5("c7" + "u42") : sign);
        // The whole JSON is encoded as base64 without line breaks, the form both the launch URI's
        // value parameter and the clipboard carry.
        return Base64.encodeToString(link.toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    @Test
    public void deepLinkFromTheLaunchUriIsCheckedReportedAndHandedToTheGame() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("appname13123216://app?value=" + deepLink(null)));
        // Confirms the manifest routes this scheme to the game activity before the game is started
        // with the link.
        assertEquals(AppActivity.class.getName(), org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        startGame(link);
        idleUntil(() -> logged("DeepLink", "onSuccess"));
        // Once the report's answer is logged, Lua has received yzDeepLink with code 1 and the link
        // JSON as its data string.
        JSONObject result = lua("yzDeepLink");
        assertEquals(1, result.getInt("code"));
        assertEquals("u42", new JSONObject(result.getString("data")).getString("invite"));
        // The logged report carries the package name, game id and version from the game's config,
        // and the server's answer has status 0.
        assertTrue(logged("DeepLink", "\"package_name\":\"com.elvano.ss2game.android\",\"game_id\":\"1001\",\"game_version\":\"1.0\""));
        assertTrue(logged("DeepLink", "onSuccess: response:ReportResponse{status=0, desc=success}"));

        Cocos2dxLuaJavaBridge.clearCalls();
        // A link whose sign does not match is never handed to Lua.
        startGame(new Intent(Intent.ACTION_VIEW, Uri.parse("appname13123216://app?value=" + deepLink("0f0f"))));
        assertNull(lua("yzDeepLink"));
    }

    @Test
    public void deepLinkFromTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A clipboard link with a wrong sign gives no yzDeepLink either.
        clipboard.setPrimaryClip(ClipData.newPlainText("", deepLink("0f0f")));
        startGame(null);
        assertNull(lua("yzDeepLink"));
        String decoded = new String(Base64.decode(deepLink(null), Base64.DEFAULT), "UTF-8");
        // Text around the JSON is tolerated: getClipboardValue cuts from the first brace to the
        // last, so "join me: {...}" encoded again still yields the link.
        clipboard.setPrimaryClip(ClipData.newPlainText("", Base64.encodeToString(("join me: " + decoded).getBytes("UTF-8"), Base64.NO_WRAP)));
        startGame(null);
        assertEquals("c7", new JSONObject(lua("yzDeepLink").getString("data")).getString("channel"));
    }

    @Test
    public void statsDataCarriesTheGameAndDeviceIds() {
        startGame(null);
        Map<String, String> stats = DeepLinkImpl.getInstance().getStatsData();
        // The game, channel and login ids come from the game's config; ids not yet known read "0",
        // and elvano_id is 32 characters long.
        assertEquals("3001", stats.get("os_config_id"));
        assertEquals("1001", stats.get("game_id"));
        assertEquals("1", stats.get("channel_id"));
        assertEquals("101", stats.get("login_sdk_id"));
        assertEquals("0", stats.get("op_id"));
        assertEquals("0", stats.get("yz_ad_id"));
        assertEquals("0", stats.get("shumei_id"));
        assertEquals(32, stats.get("elvano_id").length());
        assertFalse(stats.get("receive_time").isEmpty());
    }

    @Test
    public void languageTagGetsTheChineseScript() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            // A bare or region-only Chinese tag gets the default locale's script, Hans or Hant,
            // and "zh" alone also gets its region; a tag already naming a script keeps it.
            assertEquals("zh-Hans-CN", ToolsUtils.toLanguageTag("zh-CN"));
            assertEquals("zh-Hans-CN", ToolsUtils.toLanguageTag("zh"));
            assertEquals("zh-Hant-HK", ToolsUtils.toLanguageTag("zh-Hant-HK"));
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals("zh-Hant-TW", ToolsUtils.toLanguageTag("zh-TW"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void jsonUtilReadsEventSettings() throws Exception {
        JSONObject own = new JSONObject("{\"extr\":{\"ad_pay\":{\"event_value\":\"9\"}}}");
        JSONObject extend = new JSONObject("{\"extr\":{\"extend\":\"{\\\"ad_pay\\\":{\\\"event_value\\\":\\\"8\\\"}}\"}}");
        // An event's settings come from extr directly or from the JSON string under extr.extend;
        // an event_value in the params overrides the configured one, while null or an empty map
        // leaves it.
        assertEquals("9", JsonUtil.getEventValue(JsonUtil.getEventData("ad_pay", own), null));
        assertEquals("8", JsonUtil.getEventValue(JsonUtil.getEventData("ad_pay", extend), new HashMap<String, String>()));
        assertEquals("5", JsonUtil.getEventValue(JsonUtil.getEventData("ad_pay", own), Collections.singletonMap("event_value", "5")));
        // An event with no entry in extr gives null.
        assertNull(JsonUtil.getEventData("ad_open", own));
        // The config is read from the app's supersdk_config.json and is checked only by its first
        // fields.
        String config = JsonUtil.readFileToString(org.robolectric.RuntimeEnvironment.getApplication(), "supersdk_config.json");
        assertTrue(config.startsWith("{\"game_id\":\"1001\",\"op_id\":\"2001\""));
    }
}
