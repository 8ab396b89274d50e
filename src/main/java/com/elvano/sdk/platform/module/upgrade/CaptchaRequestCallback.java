/*
 * Receives the result of the SMS code request started by ChangeMobileModel.sendCode, storing the
 * returned id in the model and moving the verify view to state 2 on success or state 3 on failure.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class CaptchaRequestCallback extends SendCodeCallback<String> {
    final ChangeMobileModel model;

    CaptchaRequestCallback(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(int code) {
        model.view.updateState(3);
        // Every failure sets state 3, but only code 14 also records the verifail1 event.
        if (code == 14) {
            EventTracker.trackChangeMobile(
                    model.activity, "验证失败",
                    "verifail1");
        }
    }

    @Override
    public void onSuccess(String data) {
        // submitCode uses this id, and falls back to the account's uuid only while it is empty.
        model.uuid = data;
        // 记录验证码发送时间（秒）
        SpUtils.putLong(model.activity, "captcha_time"
                + model.type, System.currentTimeMillis() / 1000, true);
        // The time key above ends with the type, so each code type keeps its own send time, e.g.
        // captcha_time5 for type 5.
        model.view.updateState(2);
    }
}
