/*
 * Forwards the captcha typed on the phone verify view to the rebind model, which submits it.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.dialog.PhoneVerifyView.VerifyListener;

class ReBindMobileInputCallback extends VerifyListener {
    final ReBindMobileModel model;

    ReBindMobileInputCallback(final ReBindMobileModel model) {
        this.model = model;
    }

    @Override
    public void onVerify(String captcha) {
        model.submitCode(captcha);
    }
}
