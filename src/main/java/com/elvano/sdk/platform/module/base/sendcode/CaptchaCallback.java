/*
 * Handles the SMS send result: success keeps the returned token, stamps the send time and starts
 * the countdown, while an error resets the button and runs the model's two failure hooks in turn.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.sdk.platform.common.util.SpUtils;

class CaptchaCallback extends SendCodeCallback<String> {

    final SendCodeModel model;

    CaptchaCallback(SendCodeModel model) {
        this.model = model;
    }

    @Override
    public void onError(int status) {
        this.model.view.handleState(SendCodeView.STATE_RESET);
        model.onCaptchaFailed();
        model.onRequestFailed(status);
    }

    @Override
    public void onSuccess(String token) {
        // The token is the uuid sent with the request; checkCode later passes it back as the uuid
        // field.
        this.model.captchaToken = token;
        SpUtils.putLong(model.activity,
                "captcha_time" + this.model.type, System.currentTimeMillis() / 1000,
                true);
        this.model.view.handleState(SendCodeView.STATE_COUNTING);
    }
}
