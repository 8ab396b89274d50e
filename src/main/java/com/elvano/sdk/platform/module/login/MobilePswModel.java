/*
 * Shows the password login screen for a phone number from the mobile extra, or from the account
 * extra when that is empty, and shows that number as the login hint. Password login, code login
 * and forgot-password actions go to listeners built with this model. getExtras carries the number
 * and login type onward, and getModel names MobileModel.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.PasswordLoginView;

/**
 * 手机登录-->输入密码(原)页;<br/>
 * 
 */
public class MobilePswModel extends BaseModule {

	PasswordLoginView passwordView;

	String mobile;
	String account = "";

	private int loginType;

	private PasswordLoginView.LoginCallback passwordCallback = new MobilePswLoginListener(this);

	/**
	 * Package-visible status callback; nothing here attaches it to the view.
	 */
	StatusCallback validateCallback = new MobilePswErrorCallback(this);

	private View.OnClickListener forgotClickListener = new ForgotPasswordClickListener(this);

	private View.OnClickListener loginClickListener = new VerifyCodeLoginClickListener(this);

	public MobilePswModel(SdkActivity activity, Intent intent){
		this.activity = activity;

		this.mobile = intent.getStringExtra("mobile");
		// -1 when the intent has no type extra. It is only passed on through getExtras.
		this.loginType = intent.getIntExtra("type", -1);

		if(TextUtils.isEmpty(this.mobile)) {
			this.mobile = intent.getStringExtra("account");
		}

		passwordView = new PasswordLoginView(activity);
		passwordView.showLoginHint(mobile);
		this.activity.setContentView(passwordView);

		passwordView.setBackVisible(true);

		passwordView.setLoginCallback(passwordCallback);
		passwordView.setCaptchaLoginListener(loginClickListener);
		passwordView.setForgotPasswordListener(forgotClickListener);

	}

	@Override
	protected String getModel(){
		return "com.elvano.sdk.platform.module.login.MobileModel";
	}

	@Override
	protected Intent getExtras(){
		Intent extras = new Intent(activity, SdkActivity.class);
		extras.putExtra("mobile", mobile);
		extras.putExtra("type", loginType);
		return extras;
	}

}
