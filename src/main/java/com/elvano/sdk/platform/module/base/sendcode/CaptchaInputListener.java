/*
 * Forwards each code that the captcha boxes report as entered to the model's checkCode request.
 */
package com.elvano.sdk.platform.module.base.sendcode;

class CaptchaInputListener implements CaptchaView.CodeListener {

    final SendCodeModel model;

    CaptchaInputListener(SendCodeModel model) {
        this.model = model;
    }

    @Override
    public void onCodeEntered(String content) {
        model.checkCode(content);
    }
}
