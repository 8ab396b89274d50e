/*
 * On any keyboard editor action, runs the owner's validate and passes the password text to the
 * listener only when validation succeeds and a listener exists.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final ForgotSetPasswordView owner;
    final ForgotSetPasswordView.PasswordSubmitListener listener;

    PasswordEditorActionListener(ForgotSetPasswordView view, ForgotSetPasswordView.PasswordSubmitListener passwordSubmitListener) {
        this.owner = view;
        this.listener = passwordSubmitListener;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (this.owner.validate() && this.listener != null) {
            this.listener.onSubmit(this.owner.passwordInput.getText());
        }

        // Returning false leaves the action unconsumed, so the default editor handling continues
        // even after a submit.
        return false;
    }
}
