package com.elvano.sdk.platform.module.login;

/**
 * Outcome callback with no payload. QqLoginNewListener passes null instead of one.
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();

}
