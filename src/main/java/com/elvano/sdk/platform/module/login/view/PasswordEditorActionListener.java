/*
 * Handles any keyboard action in the password field: it either moves focus on to the captcha or
 * submits the form.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;

class PasswordEditorActionListener implements TextView.OnEditorActionListener{
    final AccountLoginView owner;
    final Context context;
    PasswordEditorActionListener(AccountLoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // While the captcha is shown, the action only moves focus; submitting then happens from
        // the captcha field or the button.
        if (owner.captchaField.isShown()){
            owner.passwordInput.getEditText().clearFocus();
            owner.captchaField.getEditText().requestFocus();
            return true;
        }

        // The keyboard can be hidden only with an Activity context. With any other context it
        // stays up, and submitting still goes ahead.
        if (context instanceof Activity) {
            CommonUtils.hideKeyboard((Activity) context);
        }

        if (owner.loginListener != null) {
            if (owner.validateInputs()) {
                owner.loginListener.onLogin(owner.accountInput.getValue(), owner.passwordInput.getValue()
                        , owner.captchaField.getCaptchaCode(), owner.captchaField.getCaptchaId());
            }
        }
        return true;
    }
}
