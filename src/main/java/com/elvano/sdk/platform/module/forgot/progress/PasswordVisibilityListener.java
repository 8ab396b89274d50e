/*
 * Switches the owner's password field between plain text, when the toggle reports 1, and masked
 * text for any other value.
 */
package com.elvano.sdk.platform.module.forgot.progress;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.elvano.sdk.platform.common.view.InputField;

class PasswordVisibilityListener implements InputField.ToggleListener {
    final ForgotSetPasswordView owner;

    PasswordVisibilityListener(ForgotSetPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any value other than 1, including 0, selects PasswordTransformationMethod and masks the
        // text.
        owner.passwordInput.getEditText().setTransformationMethod(1 == visibility ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}
