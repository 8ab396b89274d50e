/*
 * Moves focus from the account field to the password field when the keyboard's next or unspecified
 * action fires on the owning login view's account field.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

class AccountEditorActionListener implements TextView.OnEditorActionListener{
    final AccountLoginView owner;
    AccountEditorActionListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes every action, including the ones ignored here.
        if (EditorInfo.IME_ACTION_NEXT == actionId || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            owner.accountInput.getEditText().clearFocus();
            owner.passwordInput.getEditText().requestFocus();
        }
        return true;
    }
}
