package com.prinodor.deeplink.callback;

/**
 * Receives the deep-link JSON once its signature has been checked.
 */
public interface InitDeepLinkCallback {
    void onSuccess(String data);
}
