/*
 * Runs the shared phone check when the phone field's keyboard action fires, then forwards a valid
 * number to the caller's UpgradeMobileListener. It reads the field through the owning
 * UpgradeMobileView, so that view's content must already be built.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

class PhoneEditorListener implements TextView.OnEditorActionListener {
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView.UpgradeMobileListener listener;
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView owner;

    PhoneEditorListener(UpgradeMobileView upgradeMobileView, UpgradeMobileView.UpgradeMobileListener upgradeMobileListener) {
        this.owner = upgradeMobileView;
        this.listener = upgradeMobileListener;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String phone = this.owner.phoneField.getText();
        if (this.owner.validatePhone(phone)) {
            this.listener.submit(phone);
        }
        // Always returns false, so the action is never marked as consumed and the editor still
        // runs its default handling.
        return false;
    }
}
