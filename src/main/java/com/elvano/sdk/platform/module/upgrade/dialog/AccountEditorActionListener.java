/*
 * Moves focus from the account field to the password field of its UpgradeLoginView when the
 * keyboard's Next action fires, and consumes every editor action on that field.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AccountEditorActionListener implements TextView.OnEditorActionListener {
    final UpgradeLoginView owner;

    AccountEditorActionListener(UpgradeLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 0 is IME_ACTION_UNSPECIFIED, so an unspecified action also advances to the
        // password field.
        if (EditorInfo.IME_ACTION_NEXT == actionId || actionId == 0) {
            this.owner.accountInput.getEditText().clearFocus();
            this.owner.passwordInput.getEditText().requestFocus();
        }

        // Returning true even when focus did not move means the default IME handling never runs
        // for the account field.
        return true;
    }
}
