package com.elvano.sdk.platform.callback;

/**
 * code 0 allows the payment; any other code comes with the tip to show.
 */
public interface OnAuthenticationCallback {

    void onResult(int code, String msg);
}
