/*
 * Wires the header's close button to finishing the activity that hosts the notice page, whichever
 * view is showing.
 */
package com.elvano.sdk.platform.module.notice;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeModel model;

    NoticeCloseListener(NoticeModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.activity.finish();
    }
}
