/*
 * Forwards a confirm button click to an UpgradeGuestSuccessListener, doing nothing when no
 * listener was given.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeGuestSuccessView.UpgradeGuestSuccessListener listener;
    final com.elvano.sdk.platform.module.upgrade.dialog.UpgradeGuestSuccessView owner;

    NoticeClickListener(UpgradeGuestSuccessView upgradeGuestSuccessView, UpgradeGuestSuccessView.UpgradeGuestSuccessListener upgradeGuestSuccessListener) {
        this.owner = upgradeGuestSuccessView;
        this.listener = upgradeGuestSuccessListener;
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed, so a click without one is simply dropped.
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }
}
