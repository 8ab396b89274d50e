/*
 * Shows the bound phone of an account that already has one, with two actions: change password
 * through ChangePasswordClickListener, which reads this model's mobile and sessionId, or change
 * the phone through ChangeMobileModel. Both actions finish this page after opening the next.
 */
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
		// Without the extra, sessionId stays null and ChangePasswordClickListener passes it on as
		// it is.
		if(intent.hasExtra("session_id")) {
			sessionId = intent.getStringExtra("session_id");
		}

		UpgradeProtectView messageView = new UpgradeProtectView(this.activity);
		messageView.setPhoneInfo(mobile);
		messageView.setChangePasswordListener(resetListener);
		messageView.setChangePhoneListener(verifyListener);
		this.activity.setContentView(messageView);

	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist when they are
	 * registered.
	 */
	private View.OnClickListener resetListener = new ChangePasswordClickListener(this);

	private View.OnClickListener verifyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Change phone starts by verifying the bound number; type 5 is the one its pages send back.
			UpgradeManager.getInstance().openChangeMobile(activity, mobile, 5);
			activity.finish();
		}
	};
}
