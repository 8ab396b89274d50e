/*
 * Cancels the upgrade from the already-bound tips page: it logs a cancel tracking event, then
 * closes the page's activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class UpgradeBindedCancelClickListener implements View.OnClickListener {
    final UpgradeBindedTipsModel model;

    UpgradeBindedCancelClickListener(final UpgradeBindedTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        EventTracker.trackUpgradeEvent(model.activity, "改为取消升级", "cancelup");
        // Only closes this page; no bind callback is answered here.
        model.activity.finish();
    }
}
