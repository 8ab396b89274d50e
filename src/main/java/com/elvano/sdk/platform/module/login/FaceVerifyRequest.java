/*
 * Handles the server's answer to a face-verification check during login and routes it to the login
 * presenter. A successful response is split by its code: some codes skip the face step and report
 * success, one code starts the face-recognition flow, and every other code shows a toast and
 * reports failure. A missing or unsuccessful response, or an HTTP failure, reports failure through
 * the same presenter callback. One HTTP case, an error message containing "Server Error", is
 * treated as success.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.FaceVerifyResponse;
import com.elvano.sdk.platform.strings.DefaultValues;

class FaceVerifyRequest extends ProgressRequestCallback<FaceVerifyResponse> {
    final Context context;
    /**
     * Supplies both faceVerifyCallback and startFaceVerifyModel; its faceVerifyCallback must be
     * non-null before any response arrives, since every branch except the 1002 one calls it.
     */
    final LoginManager presenter;

    /**
     * dialogContext goes to the progress superclass, while context is used for storage and toasts.
     */
    FaceVerifyRequest(LoginManager presenter, Context dialogContext, Context context) {
        super(dialogContext);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(FaceVerifyResponse t) {
        handleResponse(t);
    }

    /**
     * Public so a response can be fed in directly; it still runs the superclass success handling
     * first, as onSuccess would.
     */
    public void handleResponse(FaceVerifyResponse response) {
        super.onSuccess(response);
        Logger.d("FaceVerifyRequest onSuccess");
        if (response != null && response.isSuccess()) {
            int errcode = response.getCode();
            String faceVerifyData = response.getData();
            // Runs before the code check, so every successful response overwrites the stored
            // value, including the limit-reached case; a null data string is passed through as is.
            SpUtils.putString(context, "yzsdk_face_verify_json_data", "json_data", faceVerifyData);
            // Codes 1000 and 500 both report success with code 0 and no face check.
            if (errcode == 1000 || errcode == 500) {
                Logger.d("FaceVerifyRequest \u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u6210\u529f\uff0c\u672a\u89e6\u53d1\u4eba\u8138\u8bc6\u522b\u81ea\u52a8\u8df3\u8fc7\u3002");
                presenter.faceVerifyCallback.onFaceVerifySuccess(0, "\u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u6210\u529f\uff0c\u672a\u89e6\u53d1\u4eba\u8138\u8bc6\u522b\u81ea\u52a8\u8df3\u8fc7\u3002");
            } else if (errcode == 1002) {
                Logger.d("FaceVerifyRequest \u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u6210\u529f\uff0c\u89e6\u53d1\u4eba\u8138\u8bc6\u522b\u529f\u80fd\u5f00\u59cb\u4eba\u8138\u8bc6\u522b\u9a8c\u8bc1\u3002");
                // No callback fires here; the presenter's face-recognition flow reports the
                // outcome later.
                presenter.startFaceVerifyModel();
            } else {// \u8d85\u8fc7\u6b21\u6570\u9650\u5236\u4e0d\u80fd\u518d\u6b21\u8fdb\u5165\u4eba\u8138\u6838\u8eab
                Logger.d("FaceVerifyRequest \u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u6210\u529f\uff0c\u4eba\u8138\u6838\u8eab\u8d85\u8fc7\u6b21\u6570\u9650\u5236\uff0c\u4e0d\u80fd\u518d\u6b21\u4eba\u8138\u6838\u8eab\u3002");
                ToastUtil.show(context, "\u9a8c\u8bc1\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf724\u5c0f\u65f6\u540e\u518d\u8bd5");
                // For any other code, for example 1001, the server's own code and data string go
                // to the failure callback.
                presenter.faceVerifyCallback.onFaceVerifyFailed(errcode, response.getData());
            }
        } else {
            // With a null response, message stays null and the concatenated text ends in "null".
            String message = response != null ? response.getMessage() : null;
            Logger.d("FaceVerifyRequest \u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u5931\u8d25:" + message);
            presenter.faceVerifyCallback.onFaceVerifyFailed(DefaultValues.defaultInvalid, "\u4eba\u8138\u6838\u8eab\u8bf7\u6c42\u5931\u8d25:"+message);
        }
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        super.onFailure(e, errorMsg);
        Logger.d("FaceVerifyRequest onFailure msg:" + errorMsg + ",error:" + e);
        // The substring match is case-sensitive; a matching server error is reported as a success
        // with code 0 rather than as a failure.
        if (errorMsg != null && errorMsg.contains("Server Error")) {
            Logger.d("FaceVerifyRequest\uFF1AonFaceVerifyFailed ServerError");
            presenter.faceVerifyCallback.onFaceVerifySuccess(0, "人脸核身请求成功，未触发人脸识别自动跳过。");
        } else {
            presenter.faceVerifyCallback.onFaceVerifyFailed(DefaultValues.defaultInvalid, CommonUtils.formatException(e));
        }
    }

}
