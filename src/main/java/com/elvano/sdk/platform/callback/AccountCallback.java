package com.elvano.sdk.platform.callback;

/**
 * Login result handed back to the game.
 */
public interface AccountCallback {

    void onLoginSuccess(AuthInfo authInfo);

    void onLoginFailed(int code, String msg);

    void onLogoutSuccess();
}
