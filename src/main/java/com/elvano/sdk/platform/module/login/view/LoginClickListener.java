/*
 * Submits the login form on a button tap, passing the account, password, captcha code and captcha
 * id to the login listener.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class LoginClickListener implements View.OnClickListener{
    final AccountLoginView owner;

    LoginClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stops before account and password validation if the captcha field reports itself
        // invalid.
        if(!owner.captchaField.isValid()){
            return;
        }

        if (owner.loginListener != null) {
            if (owner.validateInputs()) {
                owner.loginListener.onLogin(owner.accountInput.getValue(), owner.passwordInput.getValue()
                        , owner.captchaField.getCaptchaCode(), owner.captchaField.getCaptchaId());
            }
        }
    }
}
