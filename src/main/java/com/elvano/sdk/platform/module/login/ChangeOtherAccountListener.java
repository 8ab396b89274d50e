/*
 * Handles the use-another-account choice on the change-account screen: records a tracking event
 * with the model's realType, then opens method selection with the ChangeModel class name. The
 * clicked flag is not read.
 */
package com.elvano.sdk.platform.module.login;


import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.login.view.ChangeView;

class ChangeOtherAccountListener extends ChangeView.TypeCallback {
	final ChangeModel model;

	ChangeOtherAccountListener(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onStateChanged(boolean clicked) {
		EventTracker.track(model.activity, model.realType, "点击使用其他账号登录", "anotheraccount");
        LoginManager.getInstance().startSelectModel(model.activity, "com.elvano.sdk.platform.module.login.ChangeModel");
	}
}
