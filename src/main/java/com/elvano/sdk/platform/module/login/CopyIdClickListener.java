/*
 * Copies the user ID shown in the personal center to the clipboard and shows a confirmation toast.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.common.util.ClipboardHelper;
import com.elvano.sdk.platform.common.util.ToastUtil;

/**
 * id复制功能，对点击事件进行处理
 * 
 */
class CopyIdClickListener implements View.OnClickListener {

	final PersonalCenterModel model;

	CopyIdClickListener(final PersonalCenterModel personalCenterModel) {
		this.model = personalCenterModel;
	}

	@Override
	public void onClick(final View v) {
		// Nothing happens when the view is absent or its ID text is null or empty.
		if (this.model.personalCenterView != null) {
			// 当uuid为null或者""时
			if (TextUtils.isEmpty(this.model.personalCenterView.getIdText())) {
				return;
			}
			String tempStr = this.model.personalCenterView.getIdText();
			// Removes both the upper-case and lower-case "ID:" label, so "ID:12345" is copied as
			// "12345"; surrounding spaces are kept.
			if (tempStr.contains("ID:")) {
				tempStr = tempStr.replace("ID:", "");
			}
			if (tempStr.contains("id:")) {
				tempStr = tempStr.replace("id:", "");
			}
			ClipboardHelper.getInstance(this.model.activity).copy(tempStr);
			ToastUtil.show(this.model.activity, "复制成功");

		}
	}

}
