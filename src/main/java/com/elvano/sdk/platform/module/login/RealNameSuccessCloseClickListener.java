/*
 * Closes the real-name success screen by finishing its activity, with no further change to login
 * state.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class RealNameSuccessCloseClickListener implements View.OnClickListener {

    final RealNameSuccessModel model;

    RealNameSuccessCloseClickListener(RealNameSuccessModel realNameSuccessModel) {
        this.model = realNameSuccessModel;
    }

    @Override
    public void onClick(View v) {
        this.model.activity.finish();
    }

}
