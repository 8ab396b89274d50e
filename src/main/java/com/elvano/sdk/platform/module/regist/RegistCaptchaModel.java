/*
 * SMS-code step of mobile registration, built on SendCodeModel and opened by
 * RegistManager.startCaptchaRegister. Once the code is verified, it passes the mobile number and
 * the returned code key to RegistManager.registerByMobile. Check and captcha failures keep the
 * base handling and add a tracking event, with a different label for each.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;

public class RegistCaptchaModel extends SendCodeModel {
  public RegistCaptchaModel(SdkActivity pActivity, Intent extras) {
    super(pActivity, extras, 1, "返回上一级", "reveri", 3, "取消短信验证", "closeveri");
    setVisible(true);
    EventReporter.report(this.activity, "YZSDK_RegisterPage", "到达注册页", 2);
  }

  @Override
  protected String getModel() {
    return "com.elvano.sdk.platform.module.login.SelectModelNew";
  }

  @Override
  public void onCodeVerified(MobileCodeKey data) {
    RegistManager.getInstance().registerByMobile(this.activity, this.mobile, data.getMobileCodeKey());
  }

  @Override
  protected Intent getExtras() {
    // Builds an SdkActivity intent that holds only the mobile number.
    Intent extra = new Intent(this.activity, SdkActivity.class);
    extra.putExtra("mobile", this.mobile);
    return extra;
  }

  @Override
  public void onCheckFailed() {
    super.onCheckFailed();
    EventTracker.trackVerifyEvent(this.activity, "验证失败", "verifail2");
  }

  @Override
  public void onCaptchaFailed() {
    super.onCaptchaFailed();
    EventTracker.trackVerifyEvent(this.activity, "验证失败", "verifail1");
  }

  @Override
  public void onSubmit() {
  }
}
