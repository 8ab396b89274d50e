/*
 * Hosts one BaseModel chosen at launch. The model's class name arrives in the launching Intent
 * under MODEL_NAME and is built by reflection with this activity and that Intent. It then receives
 * every lifecycle, result, permission and back-press callback the activity gets. The window is
 * made untitled and transparent, with the soft keyboard hidden. When no model could be built, each
 * forward is skipped and the activity runs as an empty FragmentActivity.
 */
package com.elvano.adsdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.adsdk.util.Tools;
import com.elvano.adsdk.view.BaseModel;

import java.lang.reflect.InvocationTargetException;

public class AdSdkActivity extends FragmentActivity {

    /**
     * Intent extra key holding the fully qualified class name of the BaseModel subclass to load,
     * such as the model names in Constants.
     */
    public final static String MODEL_NAME = "model";

    /**
     * Stays null when the Intent is missing or reflection fails, so every callback checks it
     * before forwarding.
     */
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before content is set, so it runs ahead of
        // initModelAndView and the model's onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //点击软键盘外部区域关闭软键盘  自动
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(AdSdkActivity.this);
                return true;
            }
        });

        // The model is built first so that it exists when onCreate is forwarded below, and it gets
        // the same savedInstanceState the activity received.
        initModelAndView();

        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseModel != null) {
            mBaseModel.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaseModel != null) {
            mBaseModel.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaseModel != null) {
            mBaseModel.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the window still exists, before the framework and the model
        // tear down.
        Tools.hideKeyboard(this);
        super.onDestroy();
        if (mBaseModel != null) {
            mBaseModel.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBaseModel != null) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseModel != null) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mBaseModel != null) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent != null) {
            String modelName = intent.getStringExtra(MODEL_NAME);
            if (modelName == null) {
                return;
            }
            try {
                // The class needs a public constructor taking (AdSdkActivity, Intent); without
                // one, NoSuchMethodException is thrown.
                mBaseModel = (BaseModel) Class.forName(modelName).getConstructor(AdSdkActivity.class, Intent.class).newInstance(this, intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The model returns true to let the default back behaviour run, or false to consume the
        // press. With no model, the default always runs.
        if (mBaseModel == null || mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
