/*
 * Handles the next button by reading the typed number straight from the login view. The agreement
 * is checked first, so an unchecked box stops the click before any phone toast or failure report.
 * The number is passed on only when both checks pass.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

/**
 * 输入手机号码后点击下一步的按钮
 */
class PhoneSubmitClickListener implements View.OnClickListener {

    private final PhoneLoginView loginView;
    private final PhoneLoginView.PhoneSubmitCallback phoneSubmitCallback;

    PhoneSubmitClickListener(PhoneLoginView loginView,
                             PhoneLoginView.PhoneSubmitCallback phoneSubmitCallback) {
        this.loginView = loginView;
        this.phoneSubmitCallback = phoneSubmitCallback;
    }

    @Override
    public void onClick(View v) {
        String phoneText = loginView.phoneInput.getInputText();
        if (loginView.checkAgreement() && loginView.validatePhone(phoneText)) {
            phoneSubmitCallback.onPhoneSubmit(phoneText);
        }
    }
}
