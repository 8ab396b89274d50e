/*
 * Builds the account login screen with the protocol box unchecked. It attaches listeners
 * constructed with this model for the protocol click, login input and protocol action.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.AccountLoginView;

public class AccountModel extends BaseModule {
	public static final String TYPE_ACCOUNT = "yzaccount";

	AccountLoginView accountView;

	String accountName = "";

	private View.OnClickListener loginClickListener = new RegisterClickListener(this);

	private AccountLoginView.LoginListener accountCallback = new AccountInputListener(this);

	/**
	 * Package-visible status callback that is not handed to the view here.
	 */
	StatusCallback validateCallback = new BindStatusCallback(this);

	private View.OnClickListener registerClickListener = new AccountForgotPasswordClickListener(this);

	public AccountModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		accountView = new AccountLoginView(activity);
		accountView.setProtocolChecked(false);
		this.activity.setContentView(accountView);
		// The hint is hidden when LoginManager holds no account model argument (null or empty).
		// getModel returns that same argument, so it can be empty as well.
		if (TextUtils.isEmpty(LoginManager.getInstance().getAccountModelArg())) {
			accountView.setHintVisible(false);
		}

		accountView.setProtocolClickListener(loginClickListener);
		accountView.setLoginListener(accountCallback);
		accountView.setProtocolListener(registerClickListener);
	}

	@Override
	protected String getModel() {
		return LoginManager.getInstance().getAccountModelArg();
	}

}
