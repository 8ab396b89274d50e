package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class AccountEditorActionListener implements TextView.OnEditorActionListener{
    final AccountLoginView owner;
    AccountEditorActionListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 5 is IME_ACTION_NEXT and 0 is IME_ACTION_UNSPECIFIED. Returning true consumes every
        // action, including the ones ignored here.
        if (5 == actionId || actionId == 0) {
            owner.accountInput.getEditText().clearFocus();
            owner.passwordInput.getEditText().requestFocus();
        }
        return true;
    }
}
