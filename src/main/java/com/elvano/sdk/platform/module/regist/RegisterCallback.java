/*
 * Handles the reply to account registration behind a progress dialog. A null body shows and
 * reports a data error. A success logs straight in with the submitted username and plain password.
 * Any other reply shows the captcha input for that user, toasts the server's description and
 * reports the failure with its status.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;

import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.UiManager;

class RegisterCallback extends ProgressRequestCallback<RegistResponse> {
  final RegistAccountModel model;
  final String username;
  final String password;
  final String captchaKey;

  RegisterCallback(final RegistAccountModel model,
                   final Context context,
                   final String message,
                   final String username,
                   final String password,
                   final String captchaKey) {
    super(context, message);
    this.model = model;
    this.username = username;
    this.password = password;
    this.captchaKey = captchaKey;
  }

  public void handleResponse(final RegistResponse data) {
    // The base callback runs first, before any toast, report or login.
    super.onSuccess(data);
    if (data == null) {
      ToastUtil.show(model.activity, "服务器返回数据异常");
      EventReporter.report(model.activity, "YZSDK_RegisterFailed", "注册失败", 0,
          "服务器返回数据异常", 1);
    } else if (data.isSuccess()) {
      // Uses the plain password captured at submit time, not the MD5 hash that was sent to the
      // register endpoint.
      UiManager.getInstance().loginRequest(model.activity, username, password,
          true, 1);
    } else {
      model.accountView.showCaptcha(username);
      ToastUtil.show(model.activity, data.getDesc());
      EventReporter.report(model.activity, "YZSDK_RegisterFailed", "注册失败",
          data.getStatus(), data.getDesc(), 3);
    }
  }

  // Methods
  @Override
  public void onSuccess(final RegistResponse data) {
    handleResponse(data);
  }
}
