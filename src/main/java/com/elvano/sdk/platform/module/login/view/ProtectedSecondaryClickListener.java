/*
 * Forwards a click on the guest option to the wrapped listener only when the owner's agreement box
 * is checked; otherwise only checkAgreement's toast appears.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class ProtectedSecondaryClickListener implements View.OnClickListener {
    final private View.OnClickListener listener;
    final private PhoneLoginView owner;

    ProtectedSecondaryClickListener(PhoneLoginView owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (owner.checkAgreement()) {
            listener.onClick(v);
        }
    }
}
