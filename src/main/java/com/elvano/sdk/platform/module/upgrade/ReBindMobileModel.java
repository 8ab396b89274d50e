/*
 * Runs the page where the user enters a new phone number to replace the bound one. The intent
 * brings the code key from verifying the old number, the old mobile and the type. A send request
 * first checks the new number through RegistManager; only a free number gets an SMS, after which
 * the view switches to phone mode. Submitting hands the new number, the typed code and the earlier
 * key to UpgradeManager.changeMobile. newMobile links the two steps and is overwritten on every
 * send request.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeApi;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.regist.RegistManager;
import com.elvano.sdk.platform.module.upgrade.dialog.PhoneVerifyView;

/**
 * 重新绑定手机号
 * 
 */
public class ReBindMobileModel extends BaseModule {

	PhoneVerifyView contentView;
	protected String mobileCode;
	protected String mobile;
	protected int type;
	protected String newMobile;
	protected String account;

	public ReBindMobileModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		// Key from the old-number check, passed unchanged as the last argument of changeMobile.
		this.mobileCode = intent.getStringExtra("mobile_code_key");
		this.mobile = intent.getStringExtra("mobile");
		this.type = intent.getIntExtra("type", -1);
		contentView = new PhoneVerifyView(this.activity);
		this.activity.setContentView(contentView);
		EventTracker.trackChangeMobile(this.activity, "到达更换绑定手机号页",
				"chmb");
		// The listeners are field initializers, so they exist before the constructor registers
		// them here.
		contentView.setSendCodeListener(verifyListener);
		contentView.setVerifyListener(clickListener);
		contentView.setVerifyEditorListener(this.activity, clickListener);
	}

	@Override
	protected String getModel() {
		return "com.elvano.sdk.platform.module.upgrade.ChangeMobileModel";
	}

	private PhoneVerifyView.SendCodeListener verifyListener = new PhoneVerifyView.SendCodeListener() {
		@Override
		public void onSend(String mobile) {
			// Stored before the check, so the later submit uses the latest requested number.
			newMobile = mobile;
			checkMobile(mobile);
		}
	};

	public void checkMobile(final String mobile) {
		RegistManager.getInstance().getMobileUser(this.activity, mobile,
				new SendCodeCallback<AccountStatus>() {
					@Override
					public void onSuccess(AccountStatus status) {
						// An existing account blocks the number: an event and a toast, with no
						// change to the view state.
						if (status.isExist()) {
							EventTracker.trackChangeMobile(
									activity, "手机号被占用",
									getModel());
							ToastUtil.show(activity, "手机号已被注册");
						} else {
							// Uses the checked argument, so only a number found free receives
							// the code.
							SendCodeApi.getInstance().requestSmsCode(
									activity,
									mobile,
									type,
									new SendCodeCallback<String>() {
										@Override
										public void onSuccess(String msg) {
											EventTracker.trackChangeMobile(activity,
													"已发验证码", getModel());
											ToastUtil.show(activity, "验证码已下发");
											// The mode switches only on success, so a failed send
											// leaves the view as it was.
											contentView.handleState(PhoneVerifyView.MODE_PHONE);
										}
									});
						}
					}
				});
	}

	private PhoneVerifyView.VerifyListener clickListener = new PhoneVerifyView.VerifyListener() {
		@Override
		public void onVerify(String code) {
			submitCode(code);
		}
	};

	@Override
	protected Intent getExtras() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		// Always type 5, whatever type arrived; getModel points back to ChangeMobileModel, which
		// reads both extras.
		intent.putExtra("type", 5);
		return intent;
	}

	public void submitCode(String mobileCode) {
		// The keyboard hides before the empty check, so it also hides when the toast appears.
		CommonUtils.hideKeyboard(activity);
		// newMobile stays empty until a code was requested, so submitting first needs a send
		// request.
		if (TextUtils.isEmpty(newMobile)) {
			ToastUtil.show(activity, "请验证手机号");
			return;
		}
		UpgradeManager.getInstance().changeMobile(activity, newMobile,
				mobileCode, this.mobileCode);
	}
}
