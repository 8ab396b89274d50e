package com.elvano.adsdk.view;

import android.content.Intent;
import android.os.Bundle;

import com.elvano.adsdk.AdSdkActivity;

/**
 * The screen AdSdkActivity hosts. Subclasses take (AdSdkActivity, Intent), set mSdkActivity and
 * override the hooks they need; all bodies here are no-ops.
 */
public class BaseModel {
    protected AdSdkActivity mSdkActivity;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * True lets the activity's default back behaviour run (it closes with no result).
     */
    public boolean onBackPressed() {
        return true;
    }
}
