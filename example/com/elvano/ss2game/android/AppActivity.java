package com.elvano.ss2game.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.elvano.platform.Platform;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.config.GameConfig;
import com.supersdk.openapi.SuperSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, the host's part of the program: it starts the Lua bridge, and the game's
 * Lua registers its callback handler as the first thing it does. The activity's lifecycle goes on
 * to the module host; activity results and new intents go to the platform SDK too.
 */
public class AppActivity extends Cocos2dxActivity {
    /** The id cocos2d-x gives the Lua function that receives SDK results. */
    public static final int LUA_HANDLER = 1;

    /** Set once the platform SDK has finished its init; the game waits for it before login. */
    public boolean sdkReady;

    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onCompleted() {
            sdkReady = true;
            Log.i("AppActivity", "platform SDK ready");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.setLog(true);
        Platform.onCreate(this);
        // Lua: Platform.registerScriptHandler(handler); Platform.superSdkInit()
        Platform.registerScriptHandler(LUA_HANDLER);
        Platform.superSdkInit();
        // The game's ids and key for the platform SDK, as its publisher hands them out.
        GameConfig gameConfig = new GameConfig().setAppId("1001").setAppKey("example-app-key");
        SdkManager.getInstance().init(this, gameConfig, initCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SuperSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        SuperSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperSDK.onNewIntent(intent);
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperSDK.onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SuperSDK.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SuperSDK.onConfigurationChanged(newConfig);
    }
}
