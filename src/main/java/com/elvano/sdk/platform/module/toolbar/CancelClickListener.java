/*
 * Handles the cancel button of the hide confirmation. It acts only when the view's context is an
 * Activity: it finishes that Activity, logs a cancel event and, on Android O or later, detaches
 * the toolbar window through ToolbarManager.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class CancelClickListener implements View.OnClickListener {
    final HideNoticeView owner;

    CancelClickListener(HideNoticeView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.getContext() instanceof Activity) {
            ((Activity) owner.getContext()).finish();
            EventTracker.track(owner.getContext().getApplicationContext(), "点击取消隐藏", "cancel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ToolbarManager.getInstance().detachAndReset();
            }
        }
    }
}
