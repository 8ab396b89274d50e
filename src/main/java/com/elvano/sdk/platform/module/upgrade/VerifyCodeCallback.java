/*
 * Handles the result of checking the SMS code sent to the old phone. On success it records the
 * event, hides the keyboard, opens the rebind page with the old number, the returned code key and
 * type 2, then finishes the activity. On failure it keeps the base handling and adds the verifail2
 * event.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class VerifyCodeCallback extends SendCodeCallback<MobileCodeKey> {
    final ChangeMobileModel model;

    VerifyCodeCallback(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(MobileCodeKey data) {
        EventTracker.trackChangeMobile(model.activity, "完成验证",
                "verisuccess");
        CommonUtils.hideKeyboard(model.activity);
        UpgradeManager.getInstance().openReBindMobile(model.activity, model.mobile, data.getMobileCodeKey(), 2);
        model.activity.finish();
    }

    @Override
    public void onFailure(int code) {
        // Base handling runs before the event is recorded.
        super.onFailure(code);
        EventTracker.trackChangeMobile(model.activity, "验证失败",
                "verifail2");
    }
}
