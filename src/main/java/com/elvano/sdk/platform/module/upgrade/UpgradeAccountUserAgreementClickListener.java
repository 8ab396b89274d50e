/*
 * Opens the user agreement page through UiManager.loadWeb when tapped. The address is read from
 * the SDK config at click time, not when the listener is built.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

class UpgradeAccountUserAgreementClickListener implements View.OnClickListener {
    final UpgradeAccountModel model;

    UpgradeAccountUserAgreementClickListener(final UpgradeAccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(final View v) {
        InitConfig contractUrl = SdkConfigManager.getInstance().getContractUrl();
        // When the config holds no contract entry, the tap does nothing and shows no message.
        if (contractUrl != null)
            UiManager.getInstance().loadWeb(model.activity, contractUrl.getValue());
    }
}
