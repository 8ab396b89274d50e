/*
 * Reacts to the send-code tap on the rebind page: it records the new number on the model, logs a
 * tracking event, then starts the check on that number.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.upgrade.dialog.PhoneVerifyView.SendCodeListener;

class ReBindSendCodeCallback extends SendCodeListener {
    final ReBindMobileModel model;

    ReBindSendCodeCallback(final ReBindMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSend(String mobile) {
        // Set before checkMobile runs, so the number is on the model whatever the check returns.
        model.newMobile = mobile;
        EventTracker.trackRebindEvent(model.activity, "在更换绑定页点击获取验证码", "clickveri1");
        model.checkMobile(mobile);
    }
}
