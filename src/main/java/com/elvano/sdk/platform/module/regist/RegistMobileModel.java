/*
 * Mobile registration page. It reads the number from the intent, shows it in RegistMobileView, and
 * wires MobileSubmitListener for both editor and submit events. Whether a back control is offered,
 * and what getModel returns, both depend on the token stored in RegistManager by
 * startMobileRegister.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.regist.input.RegistMobileView;

public class RegistMobileModel extends BaseModule {
  private RegistMobileView.RegistMobileListener listener = new MobileSubmitListener(this);
  private String mobile;

  public RegistMobileModel(SdkActivity activity, Intent intent) {
    this.activity = activity;
    this.mobile = intent.getStringExtra("mobile");

    RegistMobileView registMobileView = new RegistMobileView(activity);
    registMobileView.setMobile(this.mobile);

    // A null or empty token hides the back control.
    if (TextUtils.isEmpty(RegistManager.getInstance().getToken())) {
      registMobileView.setBackVisible(false);
    }

    this.activity.setContentView(registMobileView);
    registMobileView.setEditorListener(this.activity, this.listener);
    registMobileView.setSubmitListener(this.listener);
  }

  @Override
  protected String getModel() {
    // Returns the stored token itself, which is null until startMobileRegister has run.
    return RegistManager.getInstance().getToken();
  }
}
