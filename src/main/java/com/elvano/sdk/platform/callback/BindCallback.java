package com.elvano.sdk.platform.callback;

/**
 * bound tells whether the account has a phone or account bound; info names it.
 */
public interface BindCallback {

    void onComplete(BindInfo info, boolean bound);
}
