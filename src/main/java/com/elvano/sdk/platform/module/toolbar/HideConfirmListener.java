/*
 * On a hide tap, passes whether the box is checked to ToolbarManager.onHideConfirmed and then
 * finishes the prompt's activity.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.View;

class HideConfirmListener implements View.OnClickListener {
    final HideNoticeModel model;
    final HideNoticeView view;

    HideConfirmListener(HideNoticeModel model, HideNoticeView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ToolbarManager.getInstance().onHideConfirmed(view.isChecked());
        model.activity.finish();
    }
}
