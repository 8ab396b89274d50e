package com.elvano.sdk.platform.callback;

/**
 * Result of a real-name submission made by the game: the verified name and id card, or the reason
 * it failed.
 */
public interface ExtRealNameCallback {

    void onResult(boolean success, String name, String idCard, String msg);
}
