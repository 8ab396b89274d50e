/*
 * Forwards a tap on the submit text to the model's abstract onSubmit, which each subclass
 * implements.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SendCodeModel model;

    SubmitClickListener(SendCodeModel model) {

        this.model = model;
    }

    @Override
    public void onClick(View view) {
        model.onSubmit();
    }
}
