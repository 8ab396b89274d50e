/*
 * Closes the real-name intercept screen by finishing its activity; no login state or callback
 * changes here.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class RealNameInterceptCloseClickListener implements View.OnClickListener {

    final RealNameInterceptModel model;

    RealNameInterceptCloseClickListener(RealNameInterceptModel realNameInterceptModel) {
        this.model = realNameInterceptModel;
    }

    @Override
    public void onClick(View v) {
        this.model.activity.finish();
    }

}
