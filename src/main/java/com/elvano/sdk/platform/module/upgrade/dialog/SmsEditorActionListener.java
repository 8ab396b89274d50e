/*
 * Editor-action handler for the code field that submits the entered code through
 * VerifyListener.onSubmit, or shows a prompt when the field is empty. It returns false, so the
 * action is not marked as consumed and the editor's default handling of the action still runs.
 */
package com.elvano.sdk.platform.module.upgrade.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.ToastUtil;

class SmsEditorActionListener implements TextView.OnEditorActionListener {
  final SmsVerifyView.VerifyListener listener;
  final SmsVerifyView view;

  SmsEditorActionListener(SmsVerifyView view, SmsVerifyView.VerifyListener listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    String verifyCode = view.codeInput.getEditText().getText().toString();
    if (verifyCode.length() > 0) {
      listener.onSubmit(view.codeInput.getInputText());
    } else {
      ToastUtil.show(view.getContext(), "请输入短信验证码");
    }

    return false;
  }
}
