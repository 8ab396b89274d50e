/*
 * Hosts a full-screen DialogView built from the launching intent and forwards lifecycle events and
 * activity results to the H5SDK singleton. onCreate enters immersive mode, then reads the
 * "userInfo" map and "url" extras, shows the view and registers it with H5SDK. Back press and
 * destroy remove that view again.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.Map;

public class WebViewActivity extends Activity {

    /**
     * Stays null when building the view in showView threw. Both remove paths check for this.
     */
    private DialogView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullScreen();
        showView();
    }

    public void requestFullScreen() {
        final Window window = getWindow();
        // layoutInDisplayCutoutMode exists only from API 28, so older devices get just the system
        // UI flags below.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = 0x00000001;
            window.setAttributes(lp);
        }
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void showView() {
        // Any failure here, including a missing or non-Map "userInfo" extra, is caught and
        // printed, leaving view null.
        try {
            Intent intent = getIntent();
            Map user = (Map) intent.getSerializableExtra("userInfo");
            String url = intent.getStringExtra("url");
            H5SDKLog.d("userInfo===" + user);
            H5SDKLog.d("url===" + url);
            view = new DialogView(user, url, this);
            view.show();
            H5SDK.getInstance().setView(view);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        H5SDK.getInstance().onResume();
        H5SDKLog.d("onResume===");
    }

    @Override
    protected void onPause() {
        super.onPause();
        H5SDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        H5SDKLog.d("onDestroy===");
        try {
            if (view != null) {
                // When Config.isMainViewShowing is false, the method returns early and the view is
                // not removed.
                if (!Config.isMainViewShowing) {
                    H5SDKLog.d("isMainViewShowing== false");
                    return;
                }
                view.remove();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and by default it finishes the activity; only then is
        // the view removed.
        super.onBackPressed();
        Log.d("h5sdk", "onBackPressed===");
        try {
            if (view != null) {
                view.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
