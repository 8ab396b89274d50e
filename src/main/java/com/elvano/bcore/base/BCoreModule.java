package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * The base of every module the host loads. The host calls, in order, attachBaseContext with the
 * module's configuration text, appOnCreate, and init with the game's activity and the listener
 * that takes the module's results; then callFunction for the game's calls, the activity's
 * lifecycle, and the two observer hooks: onCheckInvoke for every call made to any module and
 * onCheckCallback for every result any module reports. All bodies here are defaults.
 */
public abstract class BCoreModule {
    private Activity mActivity;
    private OnModuleListener mModuleListener;

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract Object callFunction(String funcName, Map<String, Object> params);

    public void attachBaseContext(Application app, Context base, String config) {
    }

    public void appOnCreate(Context context) {
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
    }

    public void appOnLowMemory() {
    }

    /** Keeps the activity and listener for getActivity() and getModuleListener(). */
    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        mActivity = activity;
        mModuleListener = listener;
    }

    /** The game's activity was recreated: later calls use the new one. */
    public void resetActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    /** Called for every function the game calls on any module (type is that module's name). */
    public void onCheckInvoke(String type, String name, Map<String, Object> params) {
    }

    /**
     * Called for every result any module reports (type is that module's name); the result is
     * handed on to onModuleCallback.
     */
    public void onCheckCallback(String type, String name, String callback) {
        onModuleCallback(name, callback);
    }

    public void onModuleCallback(String functionName, String jsonResult) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }
}
