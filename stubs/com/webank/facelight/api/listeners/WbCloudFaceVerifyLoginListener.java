// Stand-in for the face verification SDK's login listener (com.webank.facelight.api.listeners), which no
// registry serves.
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
