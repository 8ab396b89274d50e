package com.elvano.sdk.platform.module.base;

/**
 * The key the server gives for a checked SMS code; later requests send it as mobile_code_key.
 */
public class MobileCodeKey {

    private String mobileCodeKey;

    public String getMobileCodeKey() {
        return mobileCodeKey;
    }
}
