/*
 * Starts a password change from the protect tips page: records the start event, opens the captcha
 * page for source 3 with the logged-in username, this page's mobile and session id, then closes
 * the tips page.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;

class ChangePasswordClickListener implements View.OnClickListener {
    final UpgradeProtectTipsModel model;

    ChangePasswordClickListener(UpgradeProtectTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String username = SdkConfigManager.getInstance().getAccounts().getUsername();
        EventTracker.trackChangePassword(
                model.activity, "修改密码", "start");
        UpgradeManager.getInstance().openCaptcha(model.activity, username, model.mobile, model.sessionId, 3);
        model.activity.finish();
    }
}
