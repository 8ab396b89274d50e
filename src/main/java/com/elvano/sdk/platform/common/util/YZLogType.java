package com.elvano.sdk.platform.common.util;

/**
 * Kinds of game data the game submits through SdkManager.submitExtendData.
 */
public enum YZLogType {

    CREATE_ROLE("createRole"),

    ENTER_GAME("enterGame");

    private final String name;

    YZLogType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
