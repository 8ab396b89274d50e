/*
 * Forwards a tap on the next button to the account submit listener, passing the current text of
 * the owning ForgotAccountView's input field.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final ForgotAccountView owner;
    final ForgotAccountView.AccountSubmitListener listener;

    AccountClickListener(ForgotAccountView view, ForgotAccountView.AccountSubmitListener accountSubmitListener) {
        this.owner = view;
        this.listener = accountSubmitListener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onNext(this.owner.inputField.getText());
    }
}
