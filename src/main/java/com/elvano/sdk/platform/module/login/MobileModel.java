/*
 * Runs SMS code login on top of SendCodeModel in code mode, passing tracking labels and the value
 * 3 to the base constructor. The phone number comes from the mobile extra, or from the account
 * extra when that is empty. A verified code goes with that number to LoginManager.verifySms, and
 * MobileModelCallback gets the result. The submit button, relabelled for password login, starts
 * password login with the same number, type and remaining countdown.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;

/**
 * 短信验证码登录;<br/>
 * 
 */
public class MobileModel extends SendCodeModel {
	public static final int MODE_CODE = 1;

	public static final int MODE_PASSWORD = 2;

	private String mobile2;

	public MobileModel(SdkActivity activity, Intent intent){
		super(activity, intent, MobileModel.MODE_CODE,
			"返回上一级", "reveri", 3,
			"关闭短信验证登录", "closeveri");

		setVisible(true);

		mobile2 = intent.getStringExtra("mobile");
		if(TextUtils.isEmpty(mobile2)) {
			mobile2 = intent.getStringExtra("account");
		}
		setSubmitText("使用密码登录");
	}

	@Override
	protected String getModel(){
		return "com.elvano.sdk.platform.module.login.SelectModelNew";
	}

	private StatusCallback verifyCallback = new MobileModelCallback(this);

	@Override
	public void onCodeVerified(MobileCodeKey mobileCodeKey){
		LoginManager.getInstance().verifySms(activity, mobile2, mobileCodeKey.getMobileCodeKey(), verifyCallback);
	}

	@Override
	protected Intent getExtras(){
		// Only the phone number is put into the returned intent.
		Intent extras = new Intent(activity, SdkActivity.class);
		extras.putExtra("mobile", mobile2);
		return extras;
	}

	@Override
	public void onSubmit(){
		EventTracker.trackEvent(activity, "密码登录", "passwordlogin");

		LoginManager.getInstance().startPasswordLogin(activity, mobile2, type, getCountdownSeconds());
	}

	@Override
	public void onCheckFailed(){
		// Base handling runs first, then a tracking event: check failures log verifail2 and
		// captcha failures log verifail1.
		super.onCheckFailed();
		EventTracker.trackEvent(activity, "验证失败", "verifail2");
	}

	@Override
	public void onCaptchaFailed(){
		super.onCaptchaFailed();
		EventTracker.trackEvent(activity, "验证失败", "verifail1");
	}

}
