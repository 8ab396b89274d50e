/*
 * Handles a click on the mobile account option of a SelectModel screen. It opens mobile
 * registration with no phone number and the SelectModelNew class name as a string, then finishes
 * the current activity so it leaves the back stack.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.regist.RegistManager;

class MobileLoginClickListener implements View.OnClickListener {
    final SelectModel model;

    MobileLoginClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_手机账号", "mobile");
        RegistManager.getInstance().startMobileRegister(this.model.activity, null, "com.elvano.sdk.platform.module.login.SelectModelNew");
        this.model.activity.finish();
    }
}
