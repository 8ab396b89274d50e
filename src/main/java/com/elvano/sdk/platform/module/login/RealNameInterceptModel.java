/*
 * Shows the real-name intercept view in its underage-notice form, built with true and two empty
 * strings. Its confirm button goes to a close listener constructed with this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.RealNameInterceptView;

public class RealNameInterceptModel extends BaseModule {
	private View.OnClickListener confirmClickListener = new RealNameInterceptCloseClickListener(this);

	public RealNameInterceptModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		RealNameInterceptView realNameView = new RealNameInterceptView(this.activity,true,"","");
		realNameView.showUnderageNotice();
		realNameView.setConfirmListener(confirmClickListener);
		this.activity.setContentView(realNameView);
	}
}
