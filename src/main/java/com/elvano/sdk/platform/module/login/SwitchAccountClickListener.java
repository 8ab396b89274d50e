/*
 * Switches account from the real-name screen. The event and the logout both receive the current
 * realNameState before the login type is reset to 0 and the screen is closed.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class SwitchAccountClickListener implements View.OnClickListener {

    final RealNameModel model;

    SwitchAccountClickListener(RealNameModel realNameModel) {
        this.model = realNameModel;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackRealNameEvent(this.model.activity, LoginManager.getInstance().realNameState, "切换账号登录", "switchaccount");
        LoginManager.getInstance().logout(this.model.activity, LoginManager.getInstance().realNameState);
        LoginManager.getInstance().loginType = 0;
        this.model.activity.finish();
    }

}
