/*
 * Shows the page where a guest sets an account and password to upgrade. A non-empty mobile from
 * the intent is shown as the registered phone. Both the view callback and the submit button go to
 * UpgradePasswordSubmitListener, and arrival is reported together with the current static
 * upgradeType.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeLoginView;

/**
 * 设置账号密码页
 * 
 */
public class UpgradeAccountModel extends BaseModule {

	private UpgradeLoginView contentView;
	private String mobile;

	public UpgradeAccountModel(SdkActivity activity, Intent intent) {
		this.mobile = intent.getStringExtra("mobile");
		this.activity = activity;
		contentView = new UpgradeLoginView(this.activity);
		if (!TextUtils.isEmpty(mobile)) {
			contentView.showRegisteredPhone(mobile);
		}
		this.activity.setContentView(contentView);
		// The agreement box only ticks; its link opens the user agreement.
		contentView.setAgreementLinkListener(new UpgradeAccountUserAgreementClickListener(this));
		contentView.setCallback(passwordSubmitListener);
		contentView.setSubmitListener(passwordSubmitListener);
		EventReporter
				.report(this.activity, "YZSDK_UpgradePage", "到达升级页", UpgradeManager.upgradeType);
	}

	/**
	 * Goes back through hasPre to UpgradeMobileModel with the mobile, which that page shows in its
	 * phone field.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, SdkActivity.class);
			intent.putExtra("mobile", mobile);
			hasPre("com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel", intent);
		}
	};

	private View.OnClickListener submitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The label joins both static values, e.g. upgrade type 1 and source 2 give "1-2".
			EventReporter
					.report(
							activity,
							"YZSDK_UpgradeClick",
							"点击",
							UpgradeManager.upgradeType + "-"
									+ UpgradeManager.sourceType);
		}
	};

	private UpgradeLoginView.SubmitListener passwordSubmitListener = new UpgradePasswordSubmitListener(this);

	private UpgradeLoginView.SubmitListener upgradeListener = new UpgradeLoginView.SubmitListener() {
		@Override
		public void onSubmit(String userName, String password) {
			String account;
			// A non-empty intent mobile wins over the typed username, e.g. with mobile set the
			// userName argument is ignored.
			if (TextUtils.isEmpty(mobile)) {
				account = userName;
			} else {
				account = mobile;
			}
			// Empty code key, type 10 and false, while UpgradeCaptchaModel calls the same method
			// with a code key and true.
			UpgradeManager.getInstance().changeAccount(activity, account,
					password, "", 10, false);
		}
	};

	@Override
	protected String getModel() {
		return "com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel";
	}

}
