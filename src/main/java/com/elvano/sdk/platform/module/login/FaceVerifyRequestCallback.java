/*
 * Handles the reply to a face verification report. The response goes to the progress-dialog base
 * class and its code and message are logged. Failures are likewise passed to the base class and
 * logged. Nothing is passed back to the login manager.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.base.response.FaceVerifyResponse;

class FaceVerifyRequestCallback extends ProgressRequestCallback<FaceVerifyResponse> {
    final LoginManager loginManager;

    /**
     * isShowDialog is handed to the base class, which uses it to decide whether a progress dialog
     * appears during the request.
     */
    FaceVerifyRequestCallback(final LoginManager loginManager, final Context userContext,
        final boolean isShowDialog){
        super(userContext, isShowDialog);
        this.loginManager = loginManager;
    }

    public void handleResponse(final FaceVerifyResponse faceVerifyResponse) {
        super.onSuccess(faceVerifyResponse);
        Logger.debug("FaceVerifyRequest reportFaceVerify ："+"response code："+faceVerifyResponse.getCode()+", message："+faceVerifyResponse.getMessage());

    }


    
    @Override
    public void onFailure(final HttpException error, final String msg) {
        super.onFailure(error, msg);
        Logger.debug("FaceVerifyRequest reportFaceVerify onFailure : msg:"+msg);
    }

    @Override
    public void onSuccess(final FaceVerifyResponse t) {
        // Routes every successful reply through handleResponse.
        handleResponse(t);
    }
}
