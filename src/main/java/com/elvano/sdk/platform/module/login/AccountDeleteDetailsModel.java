/*
 * Shows a web page of account-deletion instructions inside the SDK activity. The constructor reads
 * the restore token and end time from the launching intent, builds the layout, and loads the
 * instructions URL from the SDK config when one is set. It then attaches a WebViewClient and a
 * close listener, both constructed with this model, and makes the layout the activity content.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.view.AccountDeleteView;

public class AccountDeleteDetailsModel extends BaseModule {
	private AccountDeleteView webLayout;
	WebView webView;

	/**
	 * Overwritten by the intent extra in the constructor, so it becomes null rather than empty
	 * when the extra is absent.
	 */
	String restoreToken = "";

	String endTime = "";

	private View.OnClickListener backClickListener = new AccountDeleteClickListener(this);


	public AccountDeleteDetailsModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		restoreToken = intent.getStringExtra("restore_token");
		endTime = intent.getStringExtra("end_time");

		webLayout = new AccountDeleteView(activity);
		webView = webLayout.getWebView();
		InitConfig instructions = SdkConfigManager.getInstance().getDelAccountInstructions();
		// With no configured instructions, no URL is loaded into the web view.
		if (instructions != null) {
			String url = instructions.getValue();
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new AccountDeleteWebViewClient(this));
		webLayout.setCloseListener(backClickListener);
		this.activity.setContentView(webLayout);
	}

	@Override
	protected String getModel() {
		return "com.elvano.sdk.platform.module.login.AccountDeleteDetailsModel";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
