package com.elvano.sdk.platform.callback;

/**
 * Result of an activation-code check: the answer and its server code, or a failed request.
 */
public interface CDKeyCallback {

    void onSuccess(Boolean isSuccess, int resCode);

    void onFailed();
}
