/*
 * Shows the help page for a user who receives no SMS on the bound phone, offering a
 * customer-service number. The number comes from the kf tel config when that has a non-empty
 * value, and otherwise the field default is kept. Closing the view is handled by
 * CustomerServiceListener, which dials the number and finishes the activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.upgrade.dialog.CallCentreView;

/**
 * 原手机号收不到短信提示
 * 
 */
public class FindSmsTipModel extends BaseModule {

	protected String mobile; // 手机号
	String serviceNumber = "4000000000";

	public FindSmsTipModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.mobile = intent.getStringExtra("mobile");
		InitConfig initConfig = SdkConfigManager.getInstance().getKfTel();
		CallCentreView findSmsView = new CallCentreView(this.activity);
		// A null config or an empty value keeps the default; only a non-empty value replaces it.
		if (initConfig != null && !TextUtils.isEmpty(initConfig.getValue())) {
			serviceNumber = initConfig.getValue();
		}
		findSmsView.showServiceNumber(serviceNumber);
		this.activity.setContentView(findSmsView);
		EventTracker.trackChangeMobile(this.activity, "无法接收短信", "nosms");
		findSmsView.setCloseListener(listener);
	}

	@Override
	protected String getModel() {
		return "com.elvano.sdk.platform.module.upgrade.ChangeMobileModel";
	}

	/**
	 * Created by a field initializer, so setCloseListener in the constructor receives a non-null
	 * listener.
	 */
	CallCentreView.CloseListener listener = new CustomerServiceListener(this);

	@Override
	protected Intent getExtras() {
		// getModel names ChangeMobileModel, which reads mobile and type from these extras; type 5
		// is the same value the protect tips page uses to open it.
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", 5);
		return intent;
	}
}
