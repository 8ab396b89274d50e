/*
 * Runs after the account-existence check started by RegistSubmitListener. A name that is not yet
 * taken is registered with the password and captcha captured at submit time. A taken name only
 * shows the toast "account already exists". It reaches the model through the listener's model
 * field.
 */
package com.elvano.sdk.platform.module.regist;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class AccountCheckCallback extends SendCodeCallback<AccountStatus> {
  final String mobile;
  final String password;
  final String captchaKey;
  final RegistSubmitListener parent;
  final String captcha;

  AccountCheckCallback(RegistSubmitListener parent, String mobile, String password, String captcha, String captchaKey) {
    this.parent = parent;
    this.mobile = mobile;
    this.password = password;
    this.captcha = captcha;
    this.captchaKey = captchaKey;
  }

  @Override
  public void onSuccess(AccountStatus result) {
    if (!result.isExist()) {
      parent.model.register(mobile, password, captcha, captchaKey);
    } else {
      ToastUtil.show(parent.model.activity, "账号已存在");
    }
  }
}
