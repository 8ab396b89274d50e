/*
 * Handles the send-code button on the old-phone page: records the clickveri event, then asks the
 * model to request an SMS code for the number the page was opened with.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class SendCodeClickListener implements View.OnClickListener {
    final ChangeMobileModel model;

    SendCodeClickListener(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackChangeMobile(model.activity,
                "点击获取验证码", "clickveri");

        model.sendCode(model.mobile);
    }
}
