/*
 * Adapts the AI feature to the host BCore module framework, where each lifecycle and dispatch
 * override forwards to the AIHandler singleton. attachBaseContext takes an "istest" string from
 * the launch JSON and stores it, and init later passes that value to AIHandler.init, so
 * attachBaseContext has to run before init for the flag to reach the handler. Named function calls
 * reach the handler by reflection through ClassUtils.invoke. From onCheckInvoke, only the platform
 * events enterGame and levelUp are forwarded.
 */
package com.elvano.bcore.module.ai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIModule extends BCoreModule {

    /**
     * Holds the raw "istest" string. It stays null until attachBaseContext parses it, and it keeps
     * its old value if parsing fails.
     */
    private String isTest;

    /**
     * Holder idiom: the JVM builds mInstance once, on the first call to getInstance.
     */
    private static class InstanceImpl {
        private static final AIModule mInstance = new AIModule();
    }

    public static final AIModule getInstance() {
        return InstanceImpl.mInstance;
    }

    public AIModule() {

    }

    @Override
    public void attachBaseContext(Application application, Context context, String params) {
        BCoreLog.d("AIModule attachBaseContext" + params);
        try {
            // Expects params shaped like {"sdk_list":[{"extr":{"istest":...}}]} and reads only the
            // first list entry. A non-JSON string, an empty list or a missing key throws
            // JSONException, which is logged and leaves isTest unchanged.
            JSONObject root = new JSONObject(params);
            JSONArray sdkList = root.getJSONArray("sdk_list");
            JSONObject first = sdkList.getJSONObject(0);
            JSONObject extr = first.getJSONObject("extr");
            isTest = extr.getString("istest");
        } catch (JSONException e) {
            BCoreLog.d("AIModule 获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("AIModule appOnCreate");
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        // The base module is initialized first; then AIHandler.init receives the isTest value
        // stored by attachBaseContext.
        super.init(activity, params, listener);
        AIHandler.getInstance().init(activity, isTest);
    }

    @Override
    public Object callFunction(String name, Map<String, Object> params) {
        BCoreLog.d("AIModule:callFunction|方法名为："+name);
        // Sends the module name along with the call so that ClassUtils.invoke can resolve the
        // method named by name on AIHandler. Its return value goes straight back to the caller.
        return ClassUtils.invoke(AIHandler.getInstance(), getModuleName(), name, params);
    }

    @Override
    public void onCheckInvoke(String type, String name, Map<String, Object> params) {
        super.onCheckInvoke(type, name, params);
        BCoreLog.d("AIModule:onCheckInvoke："+name);
        // Any other type or name is ignored here once the base class has seen it.
        if ("platform".equals(type) && "enterGame".equals(name)) {
            AIHandler.getInstance().enterGame(params);
        }else if("platform".equals(type) && "levelUp".equals(name)){
            AIHandler.getInstance().levelUp(params);
        }
    }

    @Override
    public void onCheckCallback(String type, String name, String callback) {
        super.onCheckCallback(type, name, callback);
        BCoreLog.d("AIModule:onCheckCallback："+name);
        // Unlike onCheckInvoke, every callback is forwarded without filtering, so AIHandler has to
        // sort callbacks by type and name.
        AIHandler.getInstance().onModuleCallback(type, name, callback);
    }

    @Override
    public String getModuleName() {
        return AIConstants.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return AIConstants.MODULE_VERSION;
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("AIModule: onDestroy()");
        // The handler is torn down before super.onDestroy runs.
        AIHandler.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AIHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        AIHandler.getInstance().onPause();
    }
}
