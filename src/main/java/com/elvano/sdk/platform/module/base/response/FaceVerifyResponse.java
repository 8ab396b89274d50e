package com.elvano.sdk.platform.module.base.response;

/**
 * Answer of the face verification service: success tells whether the request went through; code
 * then says what to do (1000/500 skip, 1002 verify, else no tries left) and data carries the
 * verification parameters as JSON text.
 */
public class FaceVerifyResponse {

    private boolean success;

    private int code;

    private String message;

    private String data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
