/*
 * Closes the already-bound tips page's activity and, unlike the cancel listener, logs no event.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class UpgradeBindedCloseClickListener implements View.OnClickListener {
    final UpgradeBindedTipsModel model;

    UpgradeBindedCloseClickListener(final UpgradeBindedTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        model.activity.finish();
    }
}
