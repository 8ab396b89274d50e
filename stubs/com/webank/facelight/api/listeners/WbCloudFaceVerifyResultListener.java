// Stand-in for the face verification SDK's result listener (com.webank.facelight.api.listeners), which no
// registry serves.
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
