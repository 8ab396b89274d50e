/*
 * Shows an activation-code input view and sends its submit callback and close click to listeners
 * constructed with this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.ActivationCodeView;

/**
 * 激活码
 */
public class CDKeyModel extends BaseModule {

	private ActivationCodeView cdKeyView;

	private View.OnClickListener confirmClickListener = new CDKeyCloseListener(this);

	private ActivationCodeView.ActivationListener cdKeyCallback = new CDKeySubmitListener(this);

	public CDKeyModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		cdKeyView = new ActivationCodeView(activity);
		this.activity.setContentView(cdKeyView);

		cdKeyView.setActivationListener(cdKeyCallback);
		cdKeyView.setCloseClickListener(confirmClickListener);
	}

	@Override
	protected String getModel() {
		// Returns the select-login module class name, the same string MobileModel returns.
		return "com.elvano.sdk.platform.module.login.SelectModelNew";
	}

}
