package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * The base of the social module's plug-ins. SocialModule makes each plug-in from its config entry,
 * routes to it the functions whose names start with its getFuncPrefix(), and forwards the
 * lifecycle and other modules' results to it. All bodies here are defaults.
 */
public abstract class SocialBase {

    public abstract String getFuncPrefix();

    public void attachBaseContext(Application app, Context base, String config) {
    }

    public void appOnCreate(Context context) {
    }

    public void appOnConfigurationChanged(Configuration newConfig) {
    }

    public void appOnLowMemory() {
    }

    public void resetActivity(Activity activity) {
    }

    public void init(Activity activity, Map<String, String> config) {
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

    public void onModuleCallback(String functionName, String jsonResult) {
    }
}
