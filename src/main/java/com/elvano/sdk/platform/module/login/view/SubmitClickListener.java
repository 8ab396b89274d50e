/*
 * Submits the form when the button is clicked, reading the owner's name and ID inputs at click
 * time so the latest typed values are sent.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

/**
 * 提交认证表单页的提交按钮点击，将用户资料信息回传给调用者
 * 
 * @see RealNameView
 * 
 */
class SubmitClickListener implements View.OnClickListener {
	final RealNameView owner;
	final RealNameView.RealNameViewListener callback;

	SubmitClickListener(RealNameView view, RealNameView.RealNameViewListener callback2) {
		this.owner = view;
		this.callback = callback2;
	}

	@Override
	public void onClick(View v) {
		callback.onSubmit(owner.nameInput.getInputText(),
				owner.idInput.getIdType(),
				owner.idInput.getInputText());
	}

}
