/*
 * Login screen content for choosing among stored accounts: createView stacks a login button, a
 * "use another account" hint below it, and an AccountSelectView row laid over them. The button
 * reports the selected account to LoginListener. The hint tells TypeCallback whether a guest
 * account exists, and the list reports through ChangeCallback when its last account is removed.
 * loginView and hintView exist only after createView, so the setters that use them must be called
 * afterwards.
 */
package com.elvano.sdk.platform.module.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DisplayUtil;
import com.elvano.sdk.platform.common.view.BaseLoginView;
import com.elvano.sdk.platform.common.view.XButton;
import com.elvano.sdk.platform.module.base.Accounts;

public class ChangeView extends BaseLoginView {
	/**
	 * 登录Button
	 */
	private XButton loginButton;
	/**
	 * 使用其他账号登录
	 */
	private TextView hintView;
	/**
	 * 帐号列表view
	 */
	AccountSelectView loginView;
	/**
	 * Read by LoginButtonClickListener at click time, so it can be set or replaced after the view
	 * is built.
	 */
	LoginListener loginListener;

	public ChangeView(Context context,int w) {
		super(context, 0, "", "", w, "关闭登录页", "closelogin");
	}

	/**
	 * 创建使用其他账号登录的提示
	 */
	private TextView createHintView(Context context) {
		TextView view = new TextView(context);
		view.setText("使用其他账号登录");

		view.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		view.setTextColor(0xfff5a623);

		view.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Positions the hint below the view with id 2, which is the login button created in
		// createView.
		params.addRule(RelativeLayout.BELOW, 2);
		params.topMargin = dpToPx(30);

		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		return view;
	}

	@SuppressLint("ResourceType")
	@Override
	public View createView(Context context, String... args) {
		loginButton = new XButton(context);
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dpToPx(context, 40));
		loginButtonParams.setMargins(DisplayUtil.dpToPx(context, 24),
				DisplayUtil.dpToPx(context, 100), DisplayUtil.dpToPx(context, 24), 0);

		loginButton.setText("登录");
		// Id 2 is what the hint's BELOW rule refers to.
		loginButton.setId(2);
		loginButton.setLayoutParams(loginButtonParams);
		loginButton.setOnClickListener(new LoginButtonClickListener(this));

		hintView = createHintView(context);

		// The 30dp top offset places the account row above the button's 100dp top margin; because
		// it is added last, the row and its dropdown draw over the button and the hint.
		loginView = new AccountSelectView(context, DisplayUtil.dpToPx(context, 30));
		loginView.setId(5);

		RelativeLayout layout = new RelativeLayout(context);
		layout.addView(loginButton);
		layout.addView(hintView);
		layout.addView(loginView);
		return layout;
	}

	public void reloadAccounts() {
		loginView.reloadAccounts();
	}

	public void setAccount(Accounts account) {
		loginView.setAccount(account);
	}

	/**
	 * 当切换用户页面，点击登录按钮时候的回调方法
	 */
	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}
	/**
	 * 账号列表为空时候的回调方法
	 */
	public void setEmptyListener(ChangeView.ChangeCallback emptyListener) {
		loginView.setEmptyListener(emptyListener);
	}

	/**
	 * 点击使用其他帐号登录时的回调方法
	 */
	public void setStateListener(ChangeView.TypeCallback stateListener) {
		hintView.setOnClickListener(new HintClickListener(this, stateListener));
	}

	/**
	 * Each callback is a concrete class with an empty method, so callers subclass and override
	 * only the one they need.
	 */
	public static class ChangeCallback {

		public void onEmpty() {

		}
	}

	public static class TypeCallback {

		public void onStateChanged(boolean t) {

		}
	}

	public static class LoginListener {

		public void onLogin(Accounts account) {

		}
	}
}
