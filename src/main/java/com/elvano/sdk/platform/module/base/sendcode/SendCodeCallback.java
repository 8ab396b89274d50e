package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.sdk.platform.common.util.Logger;

/**
 * Result of a code, account or payment request. Every method has a body, so a subclass overrides
 * only the one or two it needs. Producers fire different names; each default passes the result on,
 * so whichever method a subclass overrides is reached:
 * onStatus -> onSuccess -> onResult; onError(int, String) -> onFailure(int, String) ->
 * onFailed -> onFailure(int) -> handleFailedCode; onError(int) -> onFailure(int).
 */
public class SendCodeCallback<T> {

    public void onStatus(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    public void onError(int status) {
        onFailure(status);
    }

    public void onError(int code, String desc) {
        onFailure(code, desc);
    }

    public void onFailure(int code, String msg) {
        onFailed(code, msg);
    }

    public void onFailed(int code, String msg) {
        onFailure(code);
    }

    public void onFailure(int code) {
        handleFailedCode(code);
    }

    protected void handleFailedCode(int code) {
        Logger.e("send code callback failed, code == " + code);
    }
}
