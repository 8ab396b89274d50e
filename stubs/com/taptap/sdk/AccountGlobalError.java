// Stand-in for the TapTap sign-in SDK's error (com.taptap.sdk.AccountGlobalError), which no registry serves.
package com.taptap.sdk;

public class AccountGlobalError {
    private final int code;
    private final String message;

    AccountGlobalError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
