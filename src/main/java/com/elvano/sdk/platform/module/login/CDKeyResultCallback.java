/*
 * Turns the result of an activation-code submission into UI feedback: success closes the screen,
 * and every failure shows a toast.
 */
package com.elvano.sdk.platform.module.login;

import android.widget.Toast;

import com.elvano.sdk.platform.callback.CDKeyCallback;

class CDKeyResultCallback implements CDKeyCallback {
	final CDKeySubmitListener listener;

	CDKeyResultCallback(CDKeySubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailed() {
		String message = "网络错误";
		// The network-error toast is skipped when there is no activity.
		if (listener.model.activity != null)
			Toast.makeText(listener.model.activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Boolean isSuccess, int resCode) {
		if (isSuccess) {
			if (listener.model.activity != null) {
				listener.model.activity.finish();
			}
			return;
		}
		String message = "激活码错误";
		// Known server codes get their own text, for example 54 means the code was already used;
		// any other code keeps the generic wrong-code message.
		switch (resCode) {
		case 53:
			message = "激活码不存在";
			break;
		case 54:
			message = "激活码已被使用";
			break;
		case 73:
			message = "活动已过期";
			break;
		default:
			break;
		}
		Toast.makeText(listener.model.activity, message, Toast.LENGTH_SHORT).show();
	}
}
