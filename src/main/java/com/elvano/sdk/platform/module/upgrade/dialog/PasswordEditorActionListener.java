/*
 * Submits the UpgradeLoginView's account and password on any editor action in the password field,
 * but only when a callback is set and the inputs pass validation.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final UpgradeLoginView owner;

    PasswordEditorActionListener(UpgradeLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The callback check comes first, so no validation toasts or failure reports are produced
        // when nothing would receive the submission.
        if (owner.callback != null) {
            if (owner.validateInputs()) {
                owner.callback.onSubmit(owner.accountInput.getInputText(), owner.passwordInput.getInputText());
            }
        }

        // Returning false leaves the action unconsumed, so the IME's default handling still runs.
        return false;
    }
}
