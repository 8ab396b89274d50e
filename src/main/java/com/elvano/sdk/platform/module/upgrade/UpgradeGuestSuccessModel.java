/*
 * Shows the success page after a guest upgrade with the account taken from the intent's account
 * extra; confirming calls UpgradeManager.upgradeCallback and then finishes the activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeGuestSuccessView;

/**
 * 升级成功后提示页面
 * 
 */
public class UpgradeGuestSuccessModel extends BaseModule {

	public UpgradeGuestSuccessModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		String account = intent.getStringExtra("account");
		UpgradeGuestSuccessView upgradSuccessView = new UpgradeGuestSuccessView(
				this.activity);
		upgradSuccessView.setAccountMessage(account);
		upgradSuccessView.setConfirmListener(listener);
		this.activity.setContentView(upgradSuccessView);
	}

	/**
	 * Created by a field initializer, so it is already set when the constructor registers it on
	 * the view.
	 */
	UpgradeGuestSuccessView.UpgradeGuestSuccessListener listener = new UpgradeGuestSuccessView.UpgradeGuestSuccessListener() {

		@Override
		public void onConfirm() {
			UpgradeManager.getInstance().upgradeCallback();
			activity.finish();
		}

	};
}
