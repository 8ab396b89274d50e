/*
 * Switches the UpgradeLoginView password field between plain and masked text whenever the field's
 * visibility toggle reports a change.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.elvano.sdk.platform.common.view.InputField;

class PasswordToggleListener implements InputField.ToggleListener {
    final UpgradeLoginView owner;

    PasswordToggleListener(UpgradeLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(int type) {
        // Type 1 shows the characters as typed; any other value masks them again.
        this.owner.passwordInput.getEditText().setTransformationMethod(1 == type ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
