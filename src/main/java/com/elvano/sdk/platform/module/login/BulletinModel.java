/*
 * Shows a notice whose text comes from the Action in the login_action extra, with a confirm
 * listener that receives this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.Action;
import com.elvano.sdk.platform.module.login.view.GuestNoticeView;

/**
 * 公告;<br/>
 */
public class BulletinModel extends BaseModule {

	private View.OnClickListener closeClickListener = new BulletinCloseListener(this);

	public BulletinModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		GuestNoticeView noticeView = new GuestNoticeView(activity);

		Action action = (Action) intent.getSerializableExtra("login_action");
		// Without an Action in the intent, the view keeps its default text.
		if(action != null){
			noticeView.setNoticeText(action.getActionContent());
		}

		noticeView.setConfirmListener(closeClickListener);
		this.activity.setContentView(noticeView);

	}
}
