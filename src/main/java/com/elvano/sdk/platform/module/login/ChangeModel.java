/*
 * Shows the account-switch screen for the inner_real_type from the intent and wires retry,
 * other-account and logout listeners built with this model. It preselects the most recently
 * logged-in stored account of any type except 11 from the yzsdk.db database. The constructor also
 * clears the login flag and the unread notice state. onPause refreshes account state, reloads the
 * view's list and repeats the same query, so the shown account follows what is stored.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.AccountStateUtil;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.ChangeView;
import com.elvano.sdk.platform.module.notice.NoticeManager;

/**
 * CHANGE页;<br/>
 */
public class ChangeModel extends BaseModule {

	private ChangeView changeView;

	private ChangeView.LoginListener loginListener = new ChangeRetryListener(this);
	private ChangeView.TypeCallback typeCallback = new ChangeOtherAccountListener(this);
	private ChangeView.ChangeCallback changeCallback = new ChangeLogoutListener(this);

	/**
	 * 0 when the intent has no inner_real_type extra; the view is built with this value.
	 */
	int realType = 0;

	public ChangeModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		this.realType = intent.getIntExtra("inner_real_type", 0);

		changeView = new ChangeView(activity, realType);
		this.activity.setContentView(changeView);

		changeView.setLoginListener(loginListener);
		changeView.setStateListener(typeCallback);
		changeView.setEmptyListener(changeCallback);
		
		try {
			// most recently logged-in account, excluding type 11
			com.elvano.android.framework.db.sqlite.Selector selector =
			com.elvano.android.framework.db.sqlite.Selector.from(Accounts.class)
			.where("type", "<>", 11)
			.orderBy("login_time", true);
			Accounts accounts = DbUtils.create(activity, "yzsdk.db").findFirst(selector);

			// A null result leaves the view's account untouched. A DbException is only printed, so
			// the screen still opens when the read fails.
			if(accounts!=null){
				changeView.setAccount(accounts);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		LoginManager.getInstance().setLoginFlag(activity, false);

		// 清除；
		NoticeManager.getInstance().setUnread(false);
	}

	@Override
	public void onPause() {
		AccountStateUtil.getInstance().update(activity);

		// The list is reloaded before the newest account is queried again, so setAccount runs
		// against fresh data.
		changeView.reloadAccounts();
		
		try {
			com.elvano.android.framework.db.sqlite.Selector selector = com.elvano.android.framework.db.sqlite.Selector.from(Accounts.class)
							.where("type", "<>", 11)
							.orderBy("login_time", true);
			Accounts accounts = DbUtils.create(activity, "yzsdk.db").findFirst(selector);

			if (accounts != null) {
				changeView.setAccount(accounts);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
