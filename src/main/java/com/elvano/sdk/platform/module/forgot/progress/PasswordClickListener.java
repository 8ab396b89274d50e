/*
 * On a tap, runs the owner's validate, which shows and reports any failure, and passes the
 * password text on only when validation succeeds and a listener exists.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {
    final ForgotSetPasswordView owner;
    final ForgotSetPasswordView.PasswordSubmitListener listener;

    PasswordClickListener(ForgotSetPasswordView view, ForgotSetPasswordView.PasswordSubmitListener passwordSubmitListener) {
        this.owner = view;
        this.listener = passwordSubmitListener;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.validate() && this.listener != null) {
            this.listener.onSubmit(this.owner.passwordInput.getText());
        }
    }
}
