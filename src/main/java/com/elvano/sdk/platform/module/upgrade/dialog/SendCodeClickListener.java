/*
 * Checks the PhoneVerifyView phone field when the send-code button is tapped. The number goes to
 * the SendCodeListener only if the field is non-empty and passes CommonUtils.isPhoneNumber;
 * otherwise a toast is shown and the handler stops.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.util.CommonUtils;

class SendCodeClickListener implements View.OnClickListener {
    final PhoneVerifyView owner;
    final PhoneVerifyView.SendCodeListener sendCodeListener;

    SendCodeClickListener(PhoneVerifyView owner, PhoneVerifyView.SendCodeListener sendCodeListener) {
        this.owner = owner;
        this.sendCodeListener = sendCodeListener;
    }

    @Override
    public void onClick(View view) {
        String phone = this.owner.phoneInput.getInputText();
        // Emptiness is checked on the EditText itself and the format on getInputText; the first
        // check that fails shows its toast and returns.
        if (this.owner.phoneInput.getEditText().length() <= 0) {
            ToastUtil.showToast(this.owner.getContext(), "手机号不能为空");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(this.owner.getContext(), "请输入手机号");
            return;
        }
        // Nothing here starts the countdown; that is left to the listener's owner, for example
        // through setRemaining or handleState(MODE_CODE).
        this.sendCodeListener.onSend(this.owner.phoneInput.getInputText());
    }
}
