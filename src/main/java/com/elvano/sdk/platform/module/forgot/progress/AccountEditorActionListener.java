/*
 * Forwards every editor action from the account input to the submit listener with the field's
 * current text, whatever the action id.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.view.KeyEvent;
import android.widget.TextView;

class AccountEditorActionListener implements TextView.OnEditorActionListener {
    final ForgotAccountView owner;
    final ForgotAccountView.AccountSubmitListener listener;

    AccountEditorActionListener(ForgotAccountView view, ForgotAccountView.AccountSubmitListener accountSubmitListener) {
        this.owner = view;
        this.listener = accountSubmitListener;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        this.listener.onNext(this.owner.inputField.getText());
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after onNext.
        return false;
    }
}
