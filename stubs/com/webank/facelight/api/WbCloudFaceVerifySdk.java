// Stand-in for the face verification SDK (com.webank.facelight.api.WbCloudFaceVerifySdk), which no registry
// serves. initSdk checks the InputData under "inputData" (every field given) and answers onLoginSuccess, or
// onLoginFailed with domain "WBFaceErrorDomainParams". startWbFaceVerifySdk opens no camera: it waits for
// the user's scan, which a test or the example gives with faceScanned(similarity 0-100) or userCancels().
// A scan passes at similarity 70 or more, and a passed result is signed over the app id, order number, face
// id and nonce. Every answer comes on the main looper.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WbCloudFaceVerifySdk {
    private static final int PASS_SIMILARITY = 70;
    private static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();

    private InputData session;
    private WbCloudFaceVerifyResultListener waiting;

    public static class InputData implements Serializable {
        final String faceId;
        final String agreementNo;
        final String openApiAppId;
        final String openApiAppVersion;
        final String openApiNonce;
        final String openApiUserId;
        final String openApiSign;
        final FaceVerifyStatus.Mode verifyMode;
        final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        String missing() {
            String[][] fields = {{"faceId", faceId}, {"agreementNo", agreementNo}, {"openApiAppId", openApiAppId},
                    {"openApiAppVersion", openApiAppVersion}, {"openApiNonce", openApiNonce},
                    {"openApiUserId", openApiUserId}, {"openApiSign", openApiSign}, {"keyLicence", keyLicence}};
            for (String[] field : fields) {
                if (TextUtils.isEmpty(field[1])) {
                    return field[0];
                }
            }
            return verifyMode == null ? "verifyMode" : null;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    public synchronized void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        Object input = data == null ? null : data.getSerializable("inputData");
        String missing = input instanceof InputData ? ((InputData) input).missing() : "inputData";
        session = missing == null ? (InputData) input : null;
        final WbFaceError error = missing == null ? null
                : new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误", missing + " is missing");
        post(new Runnable() {
            public void run() {
                if (error == null) {
                    listener.onLoginSuccess();
                } else {
                    listener.onLoginFailed(error);
                }
            }
        });
    }

    public synchronized void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (session == null) {
            finish(listener, new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainParams", "11001",
                    "未登录", "initSdk has not succeeded"), "", ""));
            return;
        }
        waiting = listener;
    }

    /** The user's face is scanned with this similarity to the id photo; false when no verification waits. */
    public static boolean faceScanned(int similarity) {
        synchronized (instance) {
            WbCloudFaceVerifyResultListener listener = instance.waiting;
            InputData input = instance.session;
            if (listener == null) {
                return false;
            }
            instance.waiting = null;
            instance.session = null;
            WbFaceVerifyResult result = similarity >= PASS_SIMILARITY
                    ? new WbFaceVerifyResult(true, null, sign(input), String.valueOf(similarity))
                    : new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainCompareServer", "31000",
                    "比对失败", "similarity " + similarity + " is under " + PASS_SIMILARITY), "",
                    String.valueOf(similarity));
            finish(listener, result);
            return true;
        }
    }

    /** The user backs out of the waiting verification; false when none waits. */
    public static boolean userCancels() {
        synchronized (instance) {
            WbCloudFaceVerifyResultListener listener = instance.waiting;
            if (listener == null) {
                return false;
            }
            instance.waiting = null;
            instance.session = null;
            finish(listener, new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainNativeProcess", "41000",
                    "用户取消", "the user left the verification"), "", ""));
            return true;
        }
    }

    private static void finish(final WbCloudFaceVerifyResultListener listener, final WbFaceVerifyResult result) {
        post(new Runnable() {
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    private static String sign(InputData input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((input.openApiAppId + input.agreementNo
                    + input.faceId + input.openApiNonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
