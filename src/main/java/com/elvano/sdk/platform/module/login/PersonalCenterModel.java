/*
 * Shows the personal centre view and connects its ID click and switch-account click to listeners
 * built with this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.UserCenterView;

/**
 * 个人中心;<br/>
 * 
 */
public class PersonalCenterModel extends BaseModule {
	UserCenterView personalCenterView;

	/**
	 * Although the field is named settingsClickListener, it is attached to the ID click.
	 */
	private View.OnClickListener settingsClickListener = new CopyIdClickListener(this);
	private View.OnClickListener logoutClickListener = new SignOutDialogClickListener(this);

	public PersonalCenterModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		personalCenterView = new UserCenterView(activity);
		this.activity.setContentView(personalCenterView);

		personalCenterView.setIdClickListener(settingsClickListener);
		personalCenterView.setSwitchAccountClickListener(logoutClickListener);
	}
}
