/*
 * Tests Platform, the static bridge between the game and Lua, under Robolectric. Before each test,
 * reflection resets the static fields mContext, _sdkInit and luaFunctionId and the recorded bridge
 * calls are cleared, so one test's game or Lua handler does not carry into the next. The tests
 * cover how the init result reaches Lua and is sent again to a handler registered later, the typed
 * invoke defaults, params parsing, network state, screen calls on the game activity and reading
 * device info from files.
 */
package com.elvano.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.elvano.ss2game.android.AppActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Before
    public void resetBridge() throws Exception {
        for (String name : new String[]{"mContext", "_sdkInit", "luaFunctionId"}) {
            Field f = Platform.class.getDeclaredField(name);
            f.setAccessible(true);
            // Each field gets its own reset value, null for mContext, false for _sdkInit and 0 for
            // luaFunctionId; the Object casts let the nested conditional yield either boxed type.
            f.set(null, name.equals("mContext") ? null : name.equals("_sdkInit") ? (Object) false : (Object) 0);
        }
        Cocos2dxLuaJavaBridge.clearCalls();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppActivity startGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void initResultReachesLuaAndIsReplayedToALaterHandler() throws Exception {
        startGame();
        JSONObject call = new JSONObject(Cocos2dxLuaJavaBridge.getLastCall());
        assertEquals("platform", call.getString("moduleName"));
        assertEquals("init", call.getString("funcName"));
        assertEquals(1, new JSONObject(call.getString("result")).getInt("code"));

        // With no handler, a second init only logs; after registering function 7 and initialising
        // again, the init result goes to that new function id.
        Platform.unregisterScriptHandler();
        Cocos2dxLuaJavaBridge.clearCalls();
        Platform.superSdkInit();
        idle();
        assertNull("no handler: only logged", Cocos2dxLuaJavaBridge.getLastCall());

        Platform.registerScriptHandler(7);
        Platform.superSdkInit();
        idle();
        assertEquals(7, Cocos2dxLuaJavaBridge.getLastFunctionId());
        assertEquals("init", new JSONObject(Cocos2dxLuaJavaBridge.getLastCall()).getString("funcName"));
    }

    @Test
    public void unregisterReleasesTheLuaFunctionOnce() {
        Platform.registerScriptHandler(5);
        // Registering retains the Lua function and unregistering releases it; a second unregister
        // leaves it released and does not fail.
        assertTrue(Cocos2dxLuaJavaBridge.isRetained(5));
        Platform.unregisterScriptHandler();
        assertFalse(Cocos2dxLuaJavaBridge.isRetained(5));
        Platform.unregisterScriptHandler();
        assertFalse(Cocos2dxLuaJavaBridge.isRetained(5));
    }

    @Test
    public void typedInvokesAnswerDefaultsBeforeInit() {
        // Before any init, each typed invoke returns its type's default: false, 0, 0.0, the empty
        // string and null.
        assertFalse(Platform.invokeBool("platform", "isLogin", "{}"));
        assertEquals(0, Platform.invokeInt("platform", "x", "{}"));
        assertEquals(0.0f, Platform.invokeFloat("platform", "x", "{}"), 0);
        assertEquals("", Platform.invokeString("platform", "x", "{}"));
        assertNull(Platform.invokeObject("platform", "x", "{}"));
    }

    @Test
    public void paramsToHashMapFollowsItsRules() {
        // Null, an array, an empty object and text that is not a JSON object all give null; for
        // valid input the surrounding spaces are accepted, numbers become strings and nested
        // objects are kept as their JSON text.
        assertNull(Platform.paramsToHashMap(null));
        assertNull(Platform.paramsToHashMap("[1,2]"));
        assertNull(Platform.paramsToHashMap("{}"));
        assertNull(Platform.paramsToHashMap("{bad}"));
        assertNull(Platform.paramsToHashMap("name=1"));
        HashMap<String, String> map = Platform.paramsToHashMap(" {\"a\":\"x\",\"n\":3,\"o\":{\"k\":1}} ");
        assertEquals("x", map.get("a"));
        assertEquals("3", map.get("n"));
        assertEquals("{\"k\":1}", map.get("o"));
    }

    @Test
    public void networkStatePrefersWifiAndCountsConnecting() {
        AppActivity activity = startGame();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives NETWORK_NONE; a mobile network that is still connecting already
        // counts as having network and reports NETWORK_4G.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Platform.hasNetwork());
        assertEquals(Platform.NETWORK_NONE, Platform.getNetworkState());

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(Platform.hasNetwork());
        assertEquals(Platform.NETWORK_4G, Platform.getNetworkState());

        // Once a connected wifi entry exists, it wins over the active mobile one.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Platform.NETWORK_WIFI, Platform.getNetworkState());
    }

    @Test
    public void screenCallsActOnTheGameActivity() {
        AppActivity activity = startGame();
        Platform.openURL("https://example.org/page");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());

        Platform.setLandOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        Platform.setAutoOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        // System brightness is set to 100 of 255; setActivityBrightness(0) gives 50/255, half the
        // system value, and setActivityBrightness(1) gives 100/255, the system value itself.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 100);
        Platform.setActivityBrightness(0);
        idle();
        assertEquals(50 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-4);
        Platform.setActivityBrightness(1);
        idle();
        assertEquals(100 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-4);
    }

    @Test
    public void deviceInfoComesFromThisMachine() throws Exception {
        startGame();
        java.io.File info = java.io.File.createTempFile("meminfo", ".txt");
        // Two lines are written so index 1 selects the second line, the MemTotal: prefix parses to
        // 2048, and a missing file reads as the empty string.
        java.nio.file.Files.write(info.toPath(), "MemTotal:  2048 kB\nMemFree: 512 kB\n".getBytes("UTF-8"));
        assertEquals("MemFree: 512 kB", Platform.getDeviceInfoByLine(info.getPath(), 1));
        assertEquals(2048, Platform.getDeviceInfoByPreStr(info.getPath(), "MemTotal:"));
        assertEquals("MemTotal:  2048 kB\nMemFree: 512 kB\n", Platform.getSysInfoByFile(info.getPath()));
        assertEquals("", Platform.getSysInfoByFile(info.getPath() + ".missing"));
        assertTrue(Platform.getDeviceTotalMemory() >= 0);
        assertFalse(Platform.getDeviceType().isEmpty());
    }
}
