package com.elvano.ss2game.android;

import android.os.Bundle;

import com.elvano.platform.Platform;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, the host's part of the program: it starts the Lua bridge, and the game's
 * Lua registers its callback handler as the first thing it does.
 */
public class AppActivity extends Cocos2dxActivity {
    /** The id cocos2d-x gives the Lua function that receives SDK results. */
    public static final int LUA_HANDLER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.setLog(true);
        Platform.onCreate(this);
        // Lua: Platform.registerScriptHandler(handler); Platform.superSdkInit()
        Platform.registerScriptHandler(LUA_HANDLER);
        Platform.superSdkInit();
    }
}
