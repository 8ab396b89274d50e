/*
 * Wires the header's back button to NoticeModel.closeDetail, which returns to the notice list; its
 * result is ignored here.
 */
package com.elvano.sdk.platform.module.notice;

import android.view.View;

class NoticeBackListener implements View.OnClickListener {
    final NoticeModel model;

    NoticeBackListener(NoticeModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.closeDetail();
    }
}
