/*
 * Told whether face verification passed or failed, with a code and message.
 */
package com.elvano.sdk.platform.callback;

public interface FaceVerifyCallback {

    void onFaceVerifySuccess(int code, String msg);

    void onFaceVerifyFailed(int code, String msg);
}
