/*
 * Handles the reply to an SMS code request made after a number passed the rebind check. Success
 * records when the code was sent and switches the verify view to code entry; an error puts the
 * view back to its reset state.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.upgrade.dialog.PhoneVerifyView;

class BindCodeSendCallback extends SendCodeCallback<String> {
    final BindMobileCheckCallback parent;

    BindCodeSendCallback(final BindMobileCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String key) {
        // Stores the send time in whole seconds under a key that ends with the model's type, so
        // each type keeps its own timestamp; for example, type 3 writes captcha_time3.
        SpUtils.putLong(parent.model.activity, "captcha_time" + parent.model.type, System.currentTimeMillis() / 1000, true);
        parent.model.contentView.handleState(PhoneVerifyView.MODE_CODE);
    }

    @Override
    public void onError(int i) {
        parent.model.contentView.handleState(PhoneVerifyView.MODE_RESET);
    }
}
