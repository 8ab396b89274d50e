/*
 * Opens the user privacy page through UiManager.loadWeb when tapped. The address is read from the
 * SDK config at click time, not when the listener is built.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

class UpgradeAccountPrivacyClickListener implements View.OnClickListener {
    final UpgradeAccountModel model;

    UpgradeAccountPrivacyClickListener(final UpgradeAccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        InitConfig userPrivacyUrl = SdkConfigManager.getInstance().getUserPrivacyUrl();
        // When the config holds no privacy entry, the tap does nothing and shows no message.
        if (userPrivacyUrl != null)
            UiManager.getInstance().loadWeb(model.activity, userPrivacyUrl.getValue());
    }
}
