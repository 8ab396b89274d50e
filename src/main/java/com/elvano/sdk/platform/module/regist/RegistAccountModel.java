/*
 * Shows the account registration page and sends the registration request. The constructor installs
 * the view and wires the terms, privacy and submit listeners; these read this model's activity
 * only when they fire. A submit goes through RegistSubmitListener, then the account check, then
 * AccountCheckCallback, then register. RegisterCallback turns the reply into a login or an error
 * with the captcha shown.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.regist.input.RegistAccountView;

public class RegistAccountModel extends BaseModule {
  // Fields
  RegistAccountView accountView;
  /**
   * Field initializers run before the constructor body. So these listeners already exist, with
   * activity still unset, by the time they are wired below.
   */
  private View.OnClickListener termsListener = new UserTermsClickListener(this);
  private View.OnClickListener privacyListener = new PrivacyClickListener(this);
  private RegistAccountView.RegistAccountListener accountListener = new RegistSubmitListener(
      this);

  // Constructors
  public RegistAccountModel(SdkActivity pActivity, Intent extras) {
    this.activity = pActivity;

    this.accountView = new RegistAccountView(this.activity);
    this.activity.setContentView(this.accountView);

    this.accountView.setAgreementListener(this.termsListener);
    this.accountView.setPrivacyListener(this.privacyListener);
    this.accountView.bindListener(this.activity, this.accountListener);
    this.accountView.setSubmitListener(this.accountListener);

    EventReporter.report(this.activity, "YZSDK_RegisterPage", "到达注册页", 3);
    EventTracker.trackRegisterEvent(this.activity, "注册账号", "startregister");
  }

  // Methods
  final void register(final String username, final String password, final String captcha, final String captchaKey) {
    RequestParams params = new RequestParams();
    params.addBodyParameter("username", username);
    // Only the MD5 of the password is sent. RegisterCallback keeps the plain password for the
    // follow-up login.
    params.addBodyParameter("password", CryptUtils.getMD5(password));
    // Account-name registration uses type 2, while registerByMobile in RegistManager uses type 10.
    params.addBodyParameter("type", "2");
    params.addBodyParameter("device_info", ErrorReporter.getInstance()
        .getDeviceInfo(this.activity));
    // captcha, captcha_key and channel_id are each added only when non-empty.
    if (!TextUtils.isEmpty(captcha)) {
      params.addBodyParameter("captcha", captcha);
    }
    if (!TextUtils.isEmpty(captchaKey)) {
      params.addBodyParameter("captcha_key", captchaKey);
    }
    String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
    if (!TextUtils.isEmpty(channelId)) {
      params.addBodyParameter("channel_id", channelId);
    }
    params.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(this.activity));
    // Signing is called after every body parameter has been added.
    CommonUtils.signParams(params);

    RegisterCallback callback = new RegisterCallback(this, activity, "正在注册...", username,
        password, captchaKey);
    new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/register", params, callback);
  }

  // 模型
  @Override
  protected String getModel() {
    // Returns the class name of the login AccountModel.
    return "com.elvano.sdk.platform.module.login.AccountModel";
  }

}
