/*
 * Shows the phone entry page that starts the password change (source 3) and the guest upgrade
 * (sources 1 and 2). The static sourceType picks the message and the start events, and any other
 * source gets the view without a message. Every source sends the typed number through
 * MobileCheckCallback, which checks it and opens the next page via AccountStatusCallback.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView;

/**
 * 升级账号页
 * 
 */
public class UpgradeMobileModel extends BaseModule {

	private String mobile;

	public UpgradeMobileModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		// May be null; it fills the phone field and is passed on to the account page.
		mobile = intent.getStringExtra("mobile");
		UpgradeMobileView differentPhoneView = new UpgradeMobileView(
				activity);
		differentPhoneView.setPhoneText(mobile);

		if (UpgradeManager.sourceType == 3) {
			differentPhoneView
					.setMessage("经常修改密码,可以提高安全性,防止游戏记录丢失");
			EventTracker.trackChangePassword(this.activity, "修改密码", "start");
		} else if (UpgradeManager.sourceType == 2) {
			differentPhoneView
					.setMessage("我们为您的游客账户绑定手机号码，可提升账户安全，防止游戏记录丢失。您如拒绝提供，不影响继续使用游戏服务。");
			EventReporter
					.report(this.activity, "YZSDK_UpgradePage", "到达升级页", UpgradeManager.upgradeType);
			EventTracker.trackUpgrade(
					this.activity, "账号升级", "accountup");
		} else if (UpgradeManager.sourceType == 1) {
			differentPhoneView
					.setMessage("我们为您的游客账户绑定手机号码，可提升账户安全，防止游戏记录丢失。您如拒绝提供，不影响继续使用游戏服务。");
			// Only source 1 shows the upgrade link, the route to the account/password page.
			differentPhoneView.setUpgradeState(true);
			differentPhoneView.setNextClickListener(clickListener);
			EventReporter
					.report(this.activity, "YZSDK_UpgradePage", "到达升级页", UpgradeManager.upgradeType);
			EventTracker.trackUpgrade(
					this.activity, "账号升级", "accountup");
		}

		this.activity.setContentView(differentPhoneView);
		// The editor action and the submit button share one listener, so both start the number
		// check.
		differentPhoneView.bindEditorAction(this.activity, mobileListener);
		differentPhoneView.setSubmitListener(mobileListener);
	}

	// 游客升级手机号
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The label joins both static values, e.g. upgrade type 1 and source 1 give "1-1".
			EventReporter
					.report(
							activity,
							"YZSDK_UpgradeClick",
							"点击",
							UpgradeManager.upgradeType + "-"
									+ UpgradeManager.sourceType);
			Intent intent = new Intent(activity, SdkActivity.class);
			// The account page shows this mobile as registered only when it is non-empty.
			intent.putExtra("mobile", mobile);
			hasPre("com.elvano.sdk.platform.module.upgrade.UpgradeAccountModel", intent);
		};
	};

	// 检查手机号
	private UpgradeMobileView.UpgradeMobileListener mobileListener = new MobileCheckCallback(this);
}
