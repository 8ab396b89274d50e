/*
 * Submit handler of the account registration form. It does not register directly: it first asks
 * RegistManager whether the name exists, and AccountCheckCallback registers only when it does not.
 */
package com.elvano.sdk.platform.module.regist;

import com.elvano.sdk.platform.module.regist.input.RegistAccountView;

class RegistSubmitListener implements RegistAccountView.RegistAccountListener {
  final RegistAccountModel model;

  RegistSubmitListener(final RegistAccountModel model) {
    this.model = model;
  }

  @Override
  public void onSubmit(String account, String password, String captcha, String captchaKey) {
    RegistManager.getInstance().checkAccount(this.model.activity, account,
        new AccountCheckCallback(this, account, password, captcha, captchaKey));
  }
}
