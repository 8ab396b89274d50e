/*
 * Hosts a pluggable module inside one activity: the intent names a BaseModule subclass under the
 * "model" extra, and the activity builds it by reflection with a (SdkActivity, Intent)
 * constructor. The window is set up before the module is built: theme and orientation first, then
 * window flags and a touch listener. Key events, back presses, activity results and permission
 * results are passed to the module when one exists. If the extra is missing or construction fails,
 * module stays null and the activity behaves as a plain themed activity.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.platform.common.util.ActivityUtil;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.WindowHelper;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;

import java.lang.reflect.InvocationTargetException;

public class SdkActivity extends Activity {
    /**
     * Intent extra key whose value is the fully qualified class name of the module to load.
     */
    public static final String MODEL_KEY = "model";
    /**
     * Null when no class name was given or reflection failed, so every forwarding method checks it
     * first.
     */
    private BaseModule module;

    private void applyThemeAndOrientation() {
        Intent intent = getIntent();

        boolean isDialog = true;

        if (intent != null) {
            // The default argument makes dialog the default: an intent without "theme_dialog"
            // returns true here and keeps the dialog theme, and only an explicit false switches to
            // fullscreen.
            if (!intent.getBooleanExtra("theme_dialog", isDialog)) {
                isDialog = false;
            }
        }

        int theme = isDialog ? android.R.style.Theme_DeviceDefault_Dialog_MinWidth : android.R.style.Theme_NoTitleBar_Fullscreen;
        setTheme(theme);

        // An explicit orientation in the intent wins over the game config
        if (intent != null && intent.getIntExtra("orientation", -1) != -1) {
            // -1 marks an absent extra, so any other value, 0 included, is applied instead of the
            // game config.
            ActivityUtil.setOrientation(this, intent.getIntExtra("orientation", -1));
        } else {
            GameConfig config = SdkConfigManager.getInstance().getGameConfig();
            // With no game config, the orientation is left as the system default.
            if(config!=null){
                ActivityUtil.setOrientation(this, config.getOrientation());
            }
        }
    }

    private void createModule() {
        Intent intent = getIntent();
        if (intent != null) {
            String moduleClass = intent.getStringExtra(MODEL_KEY);
            if (moduleClass == null) {
                return;
            }
            try {
                // getConstructor only finds a public constructor with exactly these parameter
                // types, and the module receives this activity and its launching intent.
                module = (BaseModule) Class.forName(moduleClass).getConstructor(SdkActivity.class, Intent.class).newInstance(this, intent);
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is offered to the module first, and a true result consumes it before
        // normal dispatch.
        if (module != null && module.onKeyDown(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("sdkactivity onActivityResult" + module);
        super.onActivityResult(requestCode, resultCode, data);
        if (module != null) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from open() means the module handled back, so the activity is not
        // finished.
        if (module == null || !module.open()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen theme is in place when the window is created.
        applyThemeAndOrientation();
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which the module may do
        // when it is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView().setOnTouchListener(new SdkActivityTouchListener(this));
        WindowHelper.applyNotchFullscreen(this);
        // Built last so the module's constructor sees a fully configured window.
        createModule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (module != null) {
            module.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (module != null) {
            module.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (module != null) {
            // Forwarded after the framework has processed the result.
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (module != null) {
            module.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (module != null) {
            module.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (module != null) {
            module.onCreate(savedInstanceState);
        }
    }
}
