/*
 * Runs after a real-name submission succeeds: it resets the login type, closes the form and
 * reports the success.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.analytics.AnalysisReporter;
import com.elvano.sdk.platform.common.util.EventTracker;

class IdentityVerifyResultCallback implements LoginManager.ActionCallback {
    final IdentityVerifyListener listener;

    IdentityVerifyResultCallback(IdentityVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        LoginManager.getInstance().loginType = 0;
        this.listener.model.activity.finish();
        AnalysisReporter.getInstance().reportWarn("identitysuccess", "完成实名认证 ", "3.7");
        // Reads realNameState before the next line resets it to 0, so the event carries the state
        // the user verified under.
        EventTracker.trackRealNameEvent(this.listener.model.activity, LoginManager.getInstance().realNameState, "身份认证成功", "identitysuccess");
        LoginManager.getInstance().realNameState = 0;
    }
}
