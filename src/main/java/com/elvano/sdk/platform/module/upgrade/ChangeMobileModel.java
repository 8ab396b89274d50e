/*
 * Runs the page that verifies the currently bound phone before it can be replaced. The constructor
 * reads mobile and type from the intent, installs an SmsVerifyView and wires its send, next,
 * submit and help actions. Sending a code goes through CaptchaRequestCallback, which stores uuid;
 * submitting checks the code through VerifyCodeCallback, which opens the rebind page on success.
 * Help leads to FindSmsTipModel with the same mobile.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeApi;
import com.elvano.sdk.platform.module.upgrade.dialog.SmsVerifyView;

/**
 * 原手机号验证
 * 
 */
public class ChangeMobileModel extends BaseModule {

	SmsVerifyView view;
	protected String mobile;
	String uuid;
	protected int type;
	protected String sessionId;

	public ChangeMobileModel(SdkActivity context, Intent intent) {
		this.activity = context;
		mobile = intent.getStringExtra("mobile");
		// Defaults to -1 when no type was given; the value is passed unchanged to both the send
		// and the check request.
		type = intent.getIntExtra("type", -1);
		view = new SmsVerifyView(this.activity);
		this.activity.setContentView(view);
		EventTracker
				.trackChangeMobile(this.activity, "验证现有手机号", "changemobile");
		view.showPhone(mobile);
		view.setSendCodeListener(sendCodeListener);
		view.setNextListener(verifyListener);
		// The next button and the submit hook get the same listener, so either path reaches
		// submitCode.
		view.setSubmitListener(this.activity, verifyListener);
		view.setHelpListener(clickListener);
	}

	@Override
	protected String getModel() {
		return "com.elvano.sdk.platform.module.upgrade.UpgradeProtectTipsModel";
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor wires the view.
	 */
	private View.OnClickListener sendCodeListener = new SendCodeClickListener(this);

	public void sendCode(String mobile) {
		SendCodeApi api = SendCodeApi.getInstance();
		api.requestSmsCode(activity, mobile, type,
				new CaptchaRequestCallback(this));
	}

	private SmsVerifyView.VerifyListener verifyListener = new ChangeMobileCallback(this);

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getExtras carries only the mobile, which FindSmsTipModel reads.
			Intent intent = getExtras();
			hasNext("com.elvano.sdk.platform.module.upgrade.FindSmsTipModel", intent);
		}
	};

	@Override
	protected Intent getExtras() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		return intent;
	}

	public void submitCode(String code) {
		SendCodeApi api = SendCodeApi.getInstance();
		// uuid comes from the last successful code request; without one, the logged-in account's
		// uuid is used, and with no accounts loaded it stays null.
		if (TextUtils.isEmpty(uuid)) {
			Accounts accounts = SdkConfigManager.getInstance().getAccounts();
			if (accounts != null) {
				uuid = accounts.getUuid();
			}
		}
		api.checkSmsCode(activity, mobile, type, code, uuid, sessionId,
				new VerifyCodeCallback(this));
	}
}
