/*
 * Closes the upgrade-success page when its confirm button is pressed, by finishing the activity
 * that hosts the success model.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeGuestSuccessView.UpgradeGuestSuccessListener;

class UpgradeGuestSuccessCloseCallback extends UpgradeGuestSuccessListener {
    final UpgradeGuestSuccessModel model;

    UpgradeGuestSuccessCloseCallback(final UpgradeGuestSuccessModel model) {
        this.model = model;
    }

    @Override
    public void onConfirm() {
        model.activity.finish();
    }
}
