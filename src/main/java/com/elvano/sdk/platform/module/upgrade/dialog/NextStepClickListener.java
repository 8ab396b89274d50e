/*
 * Click handler for the next button that passes the entered code to VerifyListener.onSubmit, or
 * shows a prompt to enter the SMS code when the field is empty.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.View;

import com.elvano.sdk.platform.common.util.ToastUtil;

class NextStepClickListener implements View.OnClickListener {
  final SmsVerifyView.VerifyListener listener;
  final SmsVerifyView view;

  NextStepClickListener(SmsVerifyView view, SmsVerifyView.VerifyListener listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    String verifyCode = view.codeInput.getEditText().getText().toString();
    if (verifyCode.length() > 0) {
      listener.onSubmit(view.codeInput.getInputText());
    } else {
      ToastUtil.show(view.getContext(), "请输入短信验证码");
    }
  }
}
