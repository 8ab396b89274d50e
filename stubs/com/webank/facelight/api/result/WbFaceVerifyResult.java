// Stand-in for the face verification SDK's result (com.webank.facelight.api.result.WbFaceVerifyResult),
// which no registry serves. The stand-in measures no liveness and keeps no image: those read "".
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;
    private final String sign;
    private final String similarity;

    public WbFaceVerifyResult(boolean success, WbFaceError error, String sign, String similarity) {
        this.success = success;
        this.error = error;
        this.sign = sign;
        this.similarity = similarity;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveRate() {
        return "";
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getUserImageString() {
        return "";
    }
}
