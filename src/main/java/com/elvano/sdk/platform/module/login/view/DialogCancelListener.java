/*
 * Closes the owning switch-account dialog when its cancel text is tapped.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SwitchAccountDialog owner;

    DialogCancelListener(SwitchAccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
