package com.elvano.sdk.platform.callback;

/**
 * Called once init has finished, with the server config or with the saved or shipped one.
 */
public interface InitCallback {

    void onCompleted();
}
