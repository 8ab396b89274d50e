/*
 * Opens the login policy page in UiManager's web view when its link is tapped on a SelectModelNew
 * screen. The view event is tracked first. The page loads only if SdkConfigManager has a login
 * policy configuration, whose value goes to loadWeb; otherwise nothing visible happens.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

class UserAgreementClickListener implements View.OnClickListener {
    final SelectModelNew model;

    UserAgreementClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The tracked key "userterms" is the same one UserTermsClickListener uses, so the two
        // links share it.
        EventTracker.trackView(this.model.activity, "点击查看登录协议", "userterms");
        InitConfig initConfig = SdkConfigManager.getInstance().getLoginPolicy();
        if (initConfig != null)
            UiManager.getInstance().loadWeb(this.model.activity, initConfig.getValue());
    }
}
