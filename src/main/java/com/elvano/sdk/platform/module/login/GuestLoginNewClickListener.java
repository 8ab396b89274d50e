/*
 * Handles a click on the guest option of a SelectModelNew screen, with the same steps as
 * GuestLoginClickListener: track the click, then start the default login with a null callback.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class GuestLoginNewClickListener implements View.OnClickListener {
    final SelectModelNew model;

    GuestLoginNewClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_游客登录", "guest");
        LoginManager.getInstance().loginWithDefault(this.model.activity, null);
    }
}
