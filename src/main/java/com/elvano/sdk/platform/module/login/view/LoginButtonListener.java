/*
 * Handles clicks on the login button. Submission happens only when the captcha field's checkInput
 * passes, a login callback is set and validatePassword accepts the password.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final PasswordLoginView loginView;

    LoginButtonListener(PasswordLoginView passwordLoginView) {
        this.loginView = passwordLoginView;
    }

    @Override
    public void onClick(View view) {
        // The captcha check runs first. When it returns false, the password is not validated, so
        // no password toast or failure event is produced.
        if (this.loginView.captchaField.checkInput()) {
            if (this.loginView.callback != null && this.loginView.validatePassword()) {
                this.loginView.callback.onLogin(this.loginView.passwordInput.getText(), this.loginView.captchaField.getCaptchaCode(), this.loginView.captchaField.getCaptchaKey());
            }
        }
    }

}
