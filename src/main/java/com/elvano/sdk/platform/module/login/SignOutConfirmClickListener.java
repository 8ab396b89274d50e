/*
 * Confirm action of the sign-out dialog. It switches the account through UiManager, records the
 * sign-out with both event trackers, then finishes the personal center activity, which it reaches
 * through the dialog listener's model.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.UiManager;

class SignOutConfirmClickListener implements View.OnClickListener {
    final SignOutDialogClickListener dialogListener;

    SignOutConfirmClickListener(SignOutDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        UiManager.getInstance().changeAccount(this.dialogListener.model.activity);
        EventTracker.trackPersonalCenterEvent(this.dialogListener.model.activity, "注销", "signout");
        EventReporter.report(this.dialogListener.model.activity, "YZSDK_ClickFloatWindowButton", "点击个人中心", 1);
        this.dialogListener.model.activity.finish();
    }
}
