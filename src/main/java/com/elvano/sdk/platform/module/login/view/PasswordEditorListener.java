/*
 * Handles the next action on the password input. If the captcha field is shown, focus moves from
 * the password to the captcha input. Otherwise the keyboard is hidden and the login is submitted
 * through the same callback and validatePassword path as the login button, but without the captcha
 * check.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.CommonUtils;

class PasswordEditorListener implements TextView.OnEditorActionListener {

    final PasswordLoginView loginView;

    final Context context;

    PasswordEditorListener(PasswordLoginView passwordLoginView, Context context) {
        this.loginView = passwordLoginView;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // isShown is true only when the captcha field and all its ancestors are visible, so a
        // hidden screen falls through to submission.
        if (this.loginView.captchaField.isShown()) {
            this.loginView.passwordInput.getEditText().clearFocus();
            this.loginView.captchaField.getEditText().requestFocus();
        } else {
            // Hiding the keyboard needs an Activity; any other context skips that step and still
            // submits.
            if (this.context instanceof Activity) {
                CommonUtils.hideKeyboard((Activity) this.context);
            }
            if (this.loginView.callback != null && this.loginView.validatePassword()) {
                this.loginView.callback.onLogin(this.loginView.passwordInput.getText(), this.loginView.captchaField.getCaptchaCode(), this.loginView.captchaField.getCaptchaKey());
            }
        }
        // Returning true consumes the action in both branches, so the input method's default
        // handling of next does not also run.
        return true;
    }

}
