/*
 * Runs UpgradeLoginView's validation when the submit button is tapped and passes the account and
 * password to the stored SubmitListener only if validation succeeds.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final UpgradeLoginView owner;
    final UpgradeLoginView.SubmitListener callback;

    SubmitClickListener(UpgradeLoginView owner, UpgradeLoginView.SubmitListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Validation runs before the null check, so toasts and failure reports still appear when
        // no listener was given.
        if (!this.owner.validateInputs())
            return;
        if (this.callback == null) {
            return;
        }
        this.callback.onSubmit(this.owner.accountInput.getInputText(), this.owner.passwordInput.getInputText());
    }
}
