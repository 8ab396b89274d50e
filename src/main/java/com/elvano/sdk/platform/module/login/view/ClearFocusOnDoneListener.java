/*
 * Handles editor actions from the name field. A Next or unspecified action clears the field's
 * focus.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 姓名输入框的软输入法“下一步”动作响应，清除输入焦点
 * 
 * @see RealNameView
 * 
 */
class ClearFocusOnDoneListener implements TextView.OnEditorActionListener {
	final RealNameView owner;

	ClearFocusOnDoneListener(RealNameView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_NEXT == actionId || actionId == 0) {
			owner.nameInput.getEditText().clearFocus();
		}
		// Returning true for every action skips the framework's own handling, so focus is not
		// moved to the next field automatically.
		return true;
	}
}
