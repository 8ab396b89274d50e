/*
 * Static bridge between Cocos2d-x Lua scripts and SuperSDK. onCreate stores the activity and
 * starts SuperSDK with a listener that sends every result to defaultCallback. On the GL thread,
 * defaultCallback wraps the module, function and result into JSON and passes it to the Lua
 * function set by registerScriptHandler. The first platform/init result is remembered and sets
 * _sdkInit. Until then every invoke variant returns a default without calling SuperSDK, and
 * superSdkInit later replays the stored result. Several methods dereference mContext, so onCreate
 * must run first.
 */
package com.elvano.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;

import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.DeviceUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Platform {
    /**
     * Set in onCreate. Every thread hop and system service lookup in this class goes through this
     * activity.
     */
    private static Cocos2dxActivity mContext;
    /**
     * Handle of the retained Lua callback, or 0 when none is registered.
     */
    private static int luaFunctionId;
    /**
     * Result string of the first platform/init callback, kept so superSdkInit can replay it.
     */
    private static String _sdkInitResult = "";
    /**
     * Set only inside defaultCallback on the GL thread, when the platform/init callback first
     * arrives. It gates all invoke methods.
     */
    private static boolean _sdkInit;
    /**
     * Codes returned by getNetworkState.
     */
    static int NETWORK_NONE=0, NETWORK_WIFI=1, NETWORK_4G=2;

    public static void onCreate(Cocos2dxActivity context) {
        mContext = context;
        Cocos2dxHelper.getCocos2dxPackageName();
        SuperSDK.init(mContext, new OnSuperSDKListener() {

            @Override
            public void onSuperSDK(String moduleName, String funcName, String result) {
                L.v("moduleName：" + moduleName + "\nfuncName：" + funcName + "\nresult："+result);
                defaultCallback(moduleName, funcName, result);
            }
        });
    }

    public static void registerScriptHandler(int handler) {
        L.v("jv-NativeProxy:  registerScriptHandler");
        // Each retain here is balanced by the next registerScriptHandler or by
        // unregisterScriptHandler, which releases just the id stored at that moment.
        if (handler != 0) {
            //增加一个 cpp 的关于 lua function 的引用
            Cocos2dxLuaJavaBridge.retainLuaFunction(handler);
        }
        // The new handler is retained before the old one is released. Registering the same id
        // again therefore ends with one net retain instead of dropping its count to zero.
        if (luaFunctionId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
        }
        luaFunctionId = handler;
    }

    public static void unregisterScriptHandler() {
        L.v("jv-NativeProxy:  unregisterScriptHandler");
        if (luaFunctionId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
        }
        luaFunctionId = 0;
    }

    public static void superSdkInit() {
        // Does nothing before init completes. Afterwards it re-sends the stored init result, so a
        // handler registered after init still receives it.
        if (_sdkInit) {
            defaultCallback("platform", "init", _sdkInitResult);
        }
    }

    public static void setAutoOrientation() {
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public static void setLandOrientation() {
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void defaultCallback(final String moduleName, final String funcName, final String result) {
        if (mContext == null) {
            return;
        }
        // Posted to the GL thread, where both the init flag update and the Lua call happen.
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                L.v("callback running..");
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("moduleName", moduleName);
                    jo.put("funcName", funcName);
                    jo.put("result", result);

                    L.v(jo.toString());
                    // Only the first platform/init callback is stored. Later init results still
                    // reach Lua but do not replace _sdkInitResult.
                    if (!_sdkInit) {
                        if (moduleName.equals("platform") && funcName.equals("init")) {
                            _sdkInitResult = result;
                            _sdkInit = true;
                        }
                    }
                    // With no handler registered, the message is only logged, apart from the init
                    // result kept above.
                    if (luaFunctionId != 0) {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, jo.toString());
                    } else {
                        L.v("no lua callback found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isJsonValid(String value) {
        // Checks only the outer brackets. trim throws on null, which paramsToHashMap guards
        // against before calling this.
        value = value.trim();
        return (value.startsWith("{") && value.endsWith("}")) || (value.startsWith("[") && value.endsWith("]"));
    }

    public static HashMap<String, String> paramsToHashMap(String params) {
        // Returns null for null input, for text not wrapped in braces or brackets, for an object
        // with no keys, and when parsing fails. For example, "[1,2]" passes isJsonValid but new
        // JSONObject rejects it, so the caught JSONException leaves null.
        if (params == null) { return null; }
        if (!isJsonValid(params)) return null;

        HashMap<String, String> paramMap = null;
        try {
            JSONObject jo = new JSONObject(params);
            Iterator<String> it = jo.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString returns the value's text, so {"n":1} maps n to "1".
                String valueStr = jo.getString(key);
                // The map is created lazily on the first key, which is why {} yields null rather
                // than an empty map.
                if (paramMap == null) { paramMap = new HashMap<String, String>(); }
                paramMap.put(key, valueStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramMap;
    }

    public static void invoke(final String moduleName, final String funcName, final String params) {
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        // Calls made before the init callback are dropped, with only a log line.
        if(!_sdkInit) {
            L.v("invoke, 未初始化");
            return;
        }
        // The social module is invoked on the UI thread and every other module on the GL thread.
        // In both cases parsing happens inside the posted task, so invoke returns before SuperSDK
        // runs.
        if (moduleName.equals("social")) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> paramMap = paramsToHashMap(params);
                    SuperSDK.invoke(moduleName, funcName, paramMap);
                }
            });
        } else {
            mContext.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> paramMap = paramsToHashMap(params);
                    SuperSDK.invoke(moduleName, funcName, paramMap);
                }
            });
        }
    }

    public static boolean invokeBool(final String moduleName, final String funcName, final String params) {
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        if(!_sdkInit) {
            L.v("invokeBool, 未初始化");
            return false;
        }
        // Unlike invoke, the typed variants call SuperSDK synchronously on the caller's thread and
        // return its value. Before init they return false, 0, an empty string or null.
        HashMap<String, String> paramMap = paramsToHashMap(params);
        return SuperSDK.invokeBool(moduleName, funcName, paramMap);
    }

    public static float invokeFloat(final String moduleName, final String funcName, final String params) {
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        if(!_sdkInit) {
            L.v("invokeFloat, 未初始化");
            return 0.0f;
        }
        HashMap<String, String> paramMap = paramsToHashMap(params);
        return SuperSDK.invokeFloat(moduleName, funcName, paramMap);
    }

    public static int invokeInt(final String moduleName, final String funcName, final String params){
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        if(!_sdkInit) {
            L.v("invokeInt, 未初始化");
            return 0;
        }
        HashMap<String, String> paramMap = paramsToHashMap(params);
        return SuperSDK.invokeInt(moduleName, funcName, paramMap);
    }

    public static String invokeString(final String moduleName, final String funcName, final String params) {
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        if(!_sdkInit) {
            L.v("invokeString, 未初始化");
            return "";
        }
        HashMap<String, String> paramMap = paramsToHashMap(params);
        return SuperSDK.invokeString(moduleName, funcName, paramMap);
    }

    public static Object invokeObject(final String moduleName, final String funcName, final String params) {
        L.v("moduleName:" + moduleName);
        L.v("funcName:" + funcName);
        L.v("params:"+params);
        if(!_sdkInit) {
            L.v("invokeObject, 未初始化");
            return null;
        }
        HashMap<String, String> paramMap = paramsToHashMap(params);
        return SuperSDK.invokeObject(moduleName, funcName, paramMap);
    }

    public static void openURL(final String url) {
        // Starts the view intent from the GL thread. A failure, such as no app handling the URL,
        // is caught and only printed.
        mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setLog(boolean open) {
        L.isOpen = open;
    }

    public static boolean hasNetwork() {
        // Returns false before onCreate, when there is no connectivity service, or when there is
        // no active network. Otherwise it returns whether that network is available.
        if (mContext != null) {
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    public static int getNetworkState() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            L.d("NETWORK_NONE 1");
            return NETWORK_NONE;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            L.d("NETWORK_NONE 2");
            return NETWORK_NONE;
        }
        // Wi-Fi is checked before mobile, so with both up the result is NETWORK_WIFI (1). A
        // connecting network counts as up, and any mobile connection reports NETWORK_4G (2).
        NetworkInfo net = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (net != null) {
            NetworkInfo.State state = net.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                L.d("NETWORK_WIFI");
                return NETWORK_WIFI;
            }
        }
        net = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (net != null) {
            NetworkInfo.State state = net.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                L.d("NETWORK_4G");
                return NETWORK_4G;
            }
        }

        // Reached when an active network exists but neither Wi-Fi nor mobile is connected or
        // connecting.
        L.d("NETWORK_NONE 3");
        return NETWORK_NONE;
    }

    public static void log(String msg) {
        L.e(msg);
    }

    public static void initNoticeSdk(String appid, String appkey, String appChannelID, String serchID) {
    }

    public static void showPreByUser() {
    }

    public static void showPreAuto() {
    }

    public static void showImageNotice() {
    }

    public static void setActivityBrightness(final int brightness) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowManager.LayoutParams localLayoutParams = mContext.getWindow().getAttributes();
                    float f = localLayoutParams.screenBrightness;
                    if (f == -1.0F)
                    {
                        // no window override yet, start from the system brightness
                        f = Settings.System.getInt(mContext.getContentResolver(), "screen_brightness", 125) / 255.0F;
                    }
                    // The system setting is an integer and the window value is a fraction of 255,
                    // with 125 used if the setting is absent. For example, a setting of 200 gives
                    // 200/255 ≈ 0.78; brightness 0 halves that to 0.39 and any other value doubles
                    // it to 1.57. Each call starts from the value left by the previous one, so
                    // repeated calls compound.
                    if (brightness == 0) {
                        f /= 2.0F;
                    } else {
                        f *= 2.0F;
                    }
                    localLayoutParams.screenBrightness = f;
                    mContext.getWindow().setAttributes(localLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getDeviceType(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceType:");
        return DeviceUtils.getDeviceType();
    }

    public static String getDeviceCPUType(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUType:");
        // The first element of getCpuInfo is reported as the CPU type; getDeviceCPUFreq reports
        // the second element as the frequency.
        return DeviceUtils.getCpuInfo()[0];
    }

    public static String getDeviceCPUFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUFreq:");
        return DeviceUtils.getCpuInfo()[1];
    }

    public static String getDeviceCPUMaxFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMaxFreq:");
        return DeviceUtils.getMaxCpuFreq();
    }

    public static String getDeviceCPUMinFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMinFreq:");
        return DeviceUtils.getMinCpuFreq();
    }

    public static String getDeviceCPUCurFreq(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUCurFreq:");
        return DeviceUtils.getCurCpuFreq();
    }

    public static int getDeviceAvailMemory(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceAvailMemory:");
        long availmem = DeviceUtils.getAvailMemory(mContext);

        Log.v("cocos2d-x", "available Memory:" + availmem);
        // Divides by 1024 once and truncates to int. getDeviceTotalMemory divides by 1024*1024
        // instead, so 4294967296 there gives 4096.
        return (int)(availmem / (1024));
    }

    public static int getDeviceTotalMemory(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceTotalMemory:");
        long totalmem = DeviceUtils.getDeviceTotalMemory(mContext);

        Log.v("cocos2d-x", "total Memory:" + totalmem);
        return (int)(totalmem / (1024 * 1024));
    }

    public static int getDeviceCPUMaxFreqKHz(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCPUMaxFreqKHz:");
        return DeviceUtils.getDeviceCPUMaxFreqKHz();
    }

    public static String getDeviceInfoByLine(String target, int lineNo){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceInfoByLine:");
        return DeviceUtils.getDeviceInfoByLine(target, lineNo);
    }

    public static int getDeviceInfoByPreStr(String target, String pre){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceInfoByPreStr:");
        long preStrnum = DeviceUtils.getDeviceInfoByPreStr(target, pre);
        Log.v("cocos2d-x", "prestr num:" + preStrnum);
        // The long from DeviceUtils is narrowed to int, which keeps only its low 32 bits.
        return (int)preStrnum;
    }

    /**
     * Reads the whole file one character at a time using the platform default charset. On an
     * IOException it returns whatever was read before the error without logging it, so a missing
     * file gives an empty string.
     */
    public static String getSysInfoByFile(String path) {
        FileReader fr;
        String info = "";
        try{
            fr = new FileReader(path);
            int ch;
            while ((ch = fr.read()) != -1) {
                info += ((char) ch);
            }
            fr.close();
        }catch (IOException e) {
            return info;
        }

        Log.i("Platform", info);
        return info;
    }
}
