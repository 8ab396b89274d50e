/*
 * Opens account login from a SelectModelNew screen, with the same tracking and the same
 * startAccountModel call as YzAccountClickListener. The current activity stays open and is not
 * finished by this handler.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class YzAccountNewClickListener implements View.OnClickListener {
    final SelectModelNew model;

    YzAccountNewClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_星河账号", "yzaccount");
        LoginManager.getInstance().startAccountModel(this.model.activity, "com.elvano.sdk.platform.module.login.SelectModelNew");
    }
}
