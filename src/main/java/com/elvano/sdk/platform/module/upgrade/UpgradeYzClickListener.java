/*
 * Click handler that opens the upgrade flow from the model's activity, records the click for
 * tracking, then closes that activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class UpgradeYzClickListener implements View.OnClickListener {
  final UpgradeMobileModel model;

  UpgradeYzClickListener(UpgradeMobileModel model) {
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    UpgradeManager.getInstance().openUpgrade(model.activity);
    EventTracker.trackUpgrade(model.activity, "升级为游族账号", "upyz");
    model.activity.finish();
  }
}
