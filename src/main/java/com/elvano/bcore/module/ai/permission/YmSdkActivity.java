/*
 * Hosts a guide screen whose behavior lives in a BaseModel subclass. The subclass is named by the
 * MODEL_NAME string extra and built by reflection through a (YmSdkActivity, Intent) constructor.
 * The activity gives itself a transparent, title-less window, hides the keyboard on touches of the
 * decor view, and forwards each lifecycle, result, permission and back callback to the model. If
 * the extra is absent or the class can't be built, the model stays null, every forwarding step is
 * skipped, and the window stays empty.
 */
package com.elvano.bcore.module.ai.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.bcore.module.ai.permission.view.BaseModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 引导页.
 */
public class YmSdkActivity extends Activity {

    public static final String MODEL_NAME = "model";
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is added, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Returning true consumes touches that reach the decor view, so they only hide the
        // keyboard.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(YmSdkActivity.this);
                return true;
            }
        });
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
        // The keyboard is hidden while the window still exists, before super.onDestroy and before
        // the model's own onDestroy.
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
        // super is not called here, so only the model handles permission results.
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
                Class<?> cls = Class.forName(modelName);
                // Model classes need a public constructor taking exactly (YmSdkActivity, Intent);
                // each reflection failure is printed and leaves mBaseModel null.
                Constructor<?> cst = cls.getConstructor(YmSdkActivity.class, Intent.class);
                mBaseModel = (BaseModel) cst.newInstance(this, intent);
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
        // With a model, the default back handling runs only if the model's onBackPressed returns
        // true; with no model, back behaves as usual.
        if (mBaseModel == null || mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
