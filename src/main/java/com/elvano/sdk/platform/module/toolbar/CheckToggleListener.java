/*
 * Flips the selected flag of the notice view's checkbox on every click of its row, and
 * HideNoticeView.isChecked later reads that flag back.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
    final HideNoticeView owner;

    CheckToggleListener(HideNoticeView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.checkBox.setSelected(!owner.checkBox.isSelected());
    }
}
