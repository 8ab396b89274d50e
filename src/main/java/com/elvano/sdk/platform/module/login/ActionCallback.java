package com.elvano.sdk.platform.module.login;

/**
 * Outcome callback with no payload. QqLoginListener2 passes null instead of one.
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();

}
