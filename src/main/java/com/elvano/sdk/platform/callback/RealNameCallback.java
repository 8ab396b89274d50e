package com.elvano.sdk.platform.callback;

/**
 * Real-name result: whether the account is verified, with the name and id card number.
 */
public interface RealNameCallback {

    void onResult(boolean success, String realName, String idCard);
}
