/*
 * Handles a tap on the title bar's close button by reading and resetting the bar's package-private
 * state. It runs the close tracking action, shows any copy text, reports a failed result to the
 * real-name callback, and finishes the hosting Activity.
 */
package com.elvano.sdk.platform.common.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.login.LoginManager;

class CloseClickListener implements View.OnClickListener {
	final RealNameTitleBar titleBar;

	CloseClickListener(RealNameTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		Context ctx = this.titleBar.getContext();
		this.titleBar.runCloseAction();
		if (this.titleBar.hasCopyText&&!TextUtils.isEmpty(this.titleBar.copyText)) {
			ToastUtil.show(ctx, this.titleBar.copyText);
		}
		if (this.titleBar.realNameCallback!=null) {
			this.titleBar.realNameCallback.onResult(false, "", "");
			// Cleared so the callback fires at most once, even if close is tapped again.
			this.titleBar.realNameCallback=null;
		}
		if (ctx instanceof Activity) {
			this.titleBar.hasCopyText=false;
			if(SdkConfigManager.getInstance().getAccounts()==null) {
				LoginManager.getInstance().notifyLoginClosed();
			}
			((Activity) ctx).finish();
		}
	}
}
