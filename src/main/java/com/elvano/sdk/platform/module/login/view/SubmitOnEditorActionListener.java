/*
 * Submits the form on any editor action from the ID field, reading the owner's name, ID type and
 * ID text at that moment.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 提交认证表单页的软输入法动作响应，将用户资料信息回传给调用者
 * 
 * @see RealNameView
 * 
 */
class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {
	final RealNameView owner;
	final RealNameView.RealNameViewListener callback;

	SubmitOnEditorActionListener(RealNameView owner, RealNameView.RealNameViewListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		callback.onSubmit(owner.nameInput.getInputText(),
				owner.idInput.getIdType(),
				owner.idInput.getInputText());
		// Returning false lets the framework also apply its default handling of the action.
		return false;
	}
}
