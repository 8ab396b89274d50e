package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeProtectView;

/**
 * 验证重置密码手机号提示
 * 
 */
public class UpgradeProtectTipsModel extends BaseModule {

	String mobile;
	String sessionId;

	public UpgradeProtectTipsModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		mobile = intent.getStringExtra("mobile");
		// session_id is optional; without it sessionId stays null, and null is forwarded.
		if(intent.hasExtra("session_id")) {
			sessionId = intent.getStringExtra("session_id");
		}

		UpgradeProtectView messageView = new UpgradeProtectView(this.activity);
		messageView.showMobile(mobile);
		messageView.setResetListener(resetListener);
		messageView.setVerifyListener(verifyListener);
		this.activity.setContentView(messageView);

	}

	/**
	 * Reset starts the sourceType 3 captcha flow for the current account.
	 */
	private View.OnClickListener resetListener = new ChangePasswordClickListener(this);

	private View.OnClickListener verifyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = getExtras();
			hasNext("com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel", intent);
		}
	};
}
