/*
 * Handles taps on the activate button: it stops if the captcha field is invalid. Otherwise, if a
 * listener is set and the code is non-empty, it passes the entered code to onActivate.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class ActivationClickListener implements View.OnClickListener {
    final ActivationCodeView owner;

    ActivationClickListener(ActivationCodeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.codeField.isValid()) {
            return;
        }
        if (owner.activationListener != null) {
            if (owner.checkActivationCode()) {
                owner.activationListener.onActivate(owner.activationInput.getValue());
            }
        }
    }
}
