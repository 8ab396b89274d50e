/*
 * Handles the next button click. It reads the phone field through its UpgradeMobileView, runs
 * validatePhone, and calls submit only for a number that passes. Rejected input leaves the toast
 * and event report to validatePhone.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView.UpgradeMobileListener listener;
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView owner;

    PhoneClickListener(UpgradeMobileView upgradeMobileView, UpgradeMobileView.UpgradeMobileListener upgradeMobileListener) {
        this.owner = upgradeMobileView;
        this.listener = upgradeMobileListener;
    }

    @Override
    public void onClick(View view) {
        String phone = this.owner.phoneField.getText();
        if (this.owner.validatePhone(phone)) {
            this.listener.submit(phone);
        }
    }
}
