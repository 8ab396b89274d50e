/*
 * Handles the code-check outcome: success hides the soft keyboard and hands the key to the model's
 * abstract onCodeVerified, while an error runs the base handling and then the model's
 * onCheckFailed hook.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.app.Activity;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

class MobileCodeCallback extends SendCodeCallback<MobileCodeKey> {

    final SendCodeModel model;

    MobileCodeCallback(SendCodeModel model) {
        this.model = model;
    }

    @Override
    public void onError(int status) {
        super.onError(status);
        model.onCheckFailed();
    }

    @Override
    public void onSuccess(MobileCodeKey key) {
        Activity activity = model.activity;
        CommonUtils.hideKeyboard(activity);
        model.onCodeVerified(key);
    }
}
