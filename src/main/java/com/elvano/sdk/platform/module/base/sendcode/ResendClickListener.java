/*
 * Requests a new code when the resend text is tapped, using the account when one was passed in and
 * the mobile number otherwise, as the model's constructor does.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.view.View;

class ResendClickListener implements View.OnClickListener {


    final SendCodeModel model;

    ResendClickListener(SendCodeModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (model.account != null) {
            model.requestCode(model.account);
        } else {
            model.requestCode(model.mobile);
        }
    }
}
