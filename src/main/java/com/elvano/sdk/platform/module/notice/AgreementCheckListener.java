/*
 * Forwards a change of either agreement check box to UserAgreementModel.onCheckedChanged. That
 * method reads both boxes' state itself, so isChecked is not passed on.
 */
package com.elvano.sdk.platform.module.notice;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UserAgreementModel model;

    AgreementCheckListener(UserAgreementModel model) {
        this.model = model;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        model.onCheckedChanged();
    }
}
