/*
 * Checks the real-name form before submitting it. The name and the ID number must be non-empty,
 * and when the ID type is 1 the number must also pass the ID card check. Each failed check shows
 * its own toast and stops. Valid input goes to LoginManager.submitRealName with a result callback.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.login.view.RealNameView;

/**
 * 提交实名认证
 * 
 */
class IdentityVerifyListener extends RealNameView.RealNameViewListener {

	final RealNameModel model;

	IdentityVerifyListener(final RealNameModel realNameModel) {
		this.model = realNameModel;
	}

	@Override
	public void onSubmit(final String name, final int idType, final String idNo) {
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this.model.activity, "姓名未填写");
			return;
		}
		if (TextUtils.isEmpty(idNo)) {
			ToastUtil.show(this.model.activity, "证件号码未填写");
			return;
		}
		if (idType == 1 && !CommonUtils.isIdCard(idNo)) {
			ToastUtil.show(this.model.activity, "身份证号码错误");
			return;
		}

		LoginManager.getInstance().submitRealName(this.model.activity, name,
				idNo, idType, new IdentityVerifyResultCallback(this));
	}

}
