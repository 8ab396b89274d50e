/*
 * Submits the login form on any keyboard action in the captcha field. It validates the account and
 * password first, then passes the captcha code and id along.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class CaptchaEditorActionListener implements TextView.OnEditorActionListener {
    final AccountLoginView owner;
    CaptchaEditorActionListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (owner.loginListener != null) {
            if (owner.validateInputs()) {
                owner.loginListener.onLogin(owner.accountInput.getValue(), owner.passwordInput.getValue()
                        , owner.captchaField.getCaptchaCode(), owner.captchaField.getCaptchaId());
            }
        }
        // Returning false lets the field also run its default handling for the action.
        return false;
    }
}
