package com.elvano.sdk.platform.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elvano.sdk.platform.SdkActivity;

/**
 * Base for modules hosted in SdkActivity. Every lifecycle hook does nothing by default. The
 * activity field must be set before open() is called.
 */
public class BaseModule {

    public SdkActivity activity;

    /**
     * Activity onCreate
     */
    public void onCreate(Bundle savedInstanceState){
    }

    /**
     * Activity onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
    }

    /**
     * Activity onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Activity onKeyDown
     */
    public boolean onKeyDown(KeyEvent event){
        // By default the key event is reported as not handled.
        return false;
    }

    /**
     * Activity onStart
     */
    public void onStart(){

    }

    /**
     * Activity onStop
     */
    public void onStop(){

    }

    /**
     * Activity onResume
     */
    public void onResume() {

    }

    /**
     * Activity onPause
     */
    public void onPause() {

    }

    /**
     * Starts a new SdkActivity for getModel(), copying in any extras. An empty model starts
     * nothing. The method always returns false.
     */
    public boolean open() {
        String model = getModel();
        if (!TextUtils.isEmpty(model)) {
            Intent intent = new Intent(activity, SdkActivity.class);
            intent.putExtra("model", model);
            if (getExtras() != null) {
                intent.putExtras(getExtras());
            }
            activity.startActivity(intent);
        }
        return false;
    }

    /**
     * Opens the given model's page with the extras (null for none) in place of this one.
     */
    public void hasNext(String model, Intent extras) {
        Intent intent = extras == null ? new Intent(activity, SdkActivity.class) : extras;
        intent.putExtra("model", model);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Goes back to the given model's page, the same way.
     */
    public void hasPre(String model, Intent extras) {
        hasNext(model, extras);
    }

    protected String getModel() {
        return "";
    }

    protected Intent getExtras() {
        return null;
    }

}
