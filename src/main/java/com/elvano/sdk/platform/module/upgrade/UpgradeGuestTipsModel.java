/*
 * Offers a guest two ways to upgrade. Both buttons set the static UpgradeManager.upgradeType
 * before moving on to UpgradeMobileModel with this model's extras, so later pages and reports read
 * the chosen type. The primary button selects TYPE_ACCOUNT and the secondary TYPE_GUEST.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.GuestUpgradeView;

/**
 * 游客升级提示
 * 
 */
public class UpgradeGuestTipsModel extends BaseModule {

	public UpgradeGuestTipsModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		GuestUpgradeView regModeView = new GuestUpgradeView(this.activity);
		regModeView.setPrimaryClickListener(loginListener);
		regModeView.setSecondaryClickListener(registerListener);
		this.activity.setContentView(regModeView);
	}

	private View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Must be set before hasNext, since UpgradeMobileModel reports upgradeType when it is
			// created.
			UpgradeManager.upgradeType = UpgradeManager.TYPE_ACCOUNT; // 登录升级
			Intent intent = getExtras();
			hasNext("com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel", intent);
		}
	};

	private View.OnClickListener registerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same order as the primary button: type first, then the next page.
			UpgradeManager.upgradeType = UpgradeManager.TYPE_GUEST; // 注册升级
			Intent intent = getExtras();
			hasNext("com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel", intent);
		}
	};
}
