package com.elvano.sdk.platform.callback;

/**
 * result 0 is a paid order; txNo is the order number.
 */
public interface PayCallback {

    void payResult(int result, String resultInfo, String txNo);
}
