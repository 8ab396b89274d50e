package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The base of the ad module's plug-ins. The ad module makes each plug-in through its static
 * getInstance() and hands it its configuration text ("extr" of its config entry), the lifecycle,
 * the game's ad events (track) and the user's privacy consent (checkPAInit). All bodies here are
 * defaults; each plug-in overrides what it needs.
 */
public class AdvertTemplate {

    public void attachBaseContext(Application application, Context base, String config) {
    }

    public void appOnCreate(Context appContext, String config) {
    }

    public void init(Activity activity, String config) {
    }

    public void track(String eventId, Map<String, String> eventInfo) {
    }

    /** The user accepted the privacy terms: work that needed that consent may start now. */
    public void checkPAInit() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
