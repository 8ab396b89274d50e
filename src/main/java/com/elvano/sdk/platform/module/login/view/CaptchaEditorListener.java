/*
 * Handles the done action on the captcha input. If a login callback is set and the password passes
 * validatePassword, it submits the password with the captcha code and key. The captcha check that
 * LoginButtonListener runs first is skipped here.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class CaptchaEditorListener implements TextView.OnEditorActionListener {

    final PasswordLoginView loginView;

    CaptchaEditorListener(PasswordLoginView passwordLoginView) {
        this.loginView = passwordLoginView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (this.loginView.callback != null && this.loginView.validatePassword()) {
            this.loginView.callback.onLogin(this.loginView.passwordInput.getText(), this.loginView.captchaField.getCaptchaCode(), this.loginView.captchaField.getCaptchaKey());
        }
        // Returning false leaves the action unconsumed, so the framework's default handling of the
        // done action still runs.
        return false;
    }

}
