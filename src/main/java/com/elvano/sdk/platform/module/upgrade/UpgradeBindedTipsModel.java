/*
 * Tells a guest that the number typed on the upgrade page is already registered, as opened from
 * AccountStatusCallback. The confirm button returns to UpgradeMobileModel with the number so
 * another can be entered; the upgrade button only closes the activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.RegisteredPhoneView;

/**
 * 升级手机号已被绑定提示
 * 
 */
public class UpgradeBindedTipsModel extends BaseModule {

	String mobile;

	public UpgradeBindedTipsModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.mobile = intent.getStringExtra("mobile");
		RegisteredPhoneView registeredPhoneView = new RegisteredPhoneView(
				this.activity);
		// Listeners are field initializers, so they are set before these calls in the constructor.
		registeredPhoneView.setRegisteredPhone(mobile);
		registeredPhoneView.setConfirmClickListener(bindListener);
		registeredPhoneView.setUpgradeClickListener(unbindListener);
		this.activity.setContentView(registeredPhoneView);
	}

	private View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passing the mobile back lets UpgradeMobileModel fill its phone field.
			Intent intent = new Intent(activity, SdkActivity.class);
			intent.putExtra("mobile", mobile);
			hasPre("com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel", intent);
		}
	};

	private View.OnClickListener unbindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	};
}
