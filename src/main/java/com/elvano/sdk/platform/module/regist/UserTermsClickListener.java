/*
 * Click handler for the user-terms link on the registration page. It logs a tracking event, then
 * opens the contract URL from the SDK config as a web page. When the config lacks that entry, only
 * the event is logged.
 */
package com.elvano.sdk.platform.module.regist;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

class UserTermsClickListener implements View.OnClickListener {
  final RegistAccountModel model;

  UserTermsClickListener(final RegistAccountModel model) {
    this.model = model;
  }

  @Override
  public void onClick(final View v) {
    EventTracker.trackRegisterEvent(model.activity, "点击查看用户协议", "userterms");
    InitConfig config = SdkConfigManager.getInstance().getContractUrl();
    if (config != null) {
      UiManager.getInstance()
          .loadWeb(model.activity, config.getValue());
    }
  }
}
