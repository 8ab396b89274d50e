/*
 * Forwards the typed code from the SMS verify view's submit event to ChangeMobileModel.submitCode,
 * unchanged.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.dialog.SmsVerifyView;

class ChangeMobileCallback extends SmsVerifyView.VerifyListener {
    final ChangeMobileModel model;

    ChangeMobileCallback(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String code) {
        model.submitCode(code);
    }
}
