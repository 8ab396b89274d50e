/*
 * Handles the result of the FCM status query started by AccountStatusListener and settles the
 * login through the parent's callback.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.GuestModeFCMStatus;

import java.util.List;

class FcmResultListener implements OnChildFCMResultListener {
	final AccountStatusListener parentListener;
	FcmResultListener(AccountStatusListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onResult(boolean success, List<GuestModeFCMStatus> guestModeFCMStatuses) {
		if(success){
			// Only the first status is checked: an empty list or an is_fcm other than 1 lets the
			// login succeed, and is_fcm of 1 blocks it. For example, is_fcm 0 with is_adult 1
			// succeeds and saves the login time.
			if(guestModeFCMStatuses.isEmpty() || guestModeFCMStatuses.get(0).getIs_fcm()!=1){
				LoginManager.getInstance().realNameState = 0;
				parentListener.callback.onLoginSuccess(null);
				// The login time for the current uuid is saved only for adult accounts, after the
				// success callback.
				if (!guestModeFCMStatuses.isEmpty() && guestModeFCMStatuses.get(0).getIs_adult() == 1){
					long currentTime = System.currentTimeMillis();
					SpUtils.saveLoginTime(parentListener.manager.context, parentListener.manager.currentUuid, currentTime, true);
				}
			}else {
				// The blocking screen starts before the failure callback, which reports code -1
				// with a message that minors cannot play at this time.
				parentListener.manager.startRealNameIntercept();
				parentListener.callback.onLoginFailed(-1,"由于您是未成年人，根据国家防沉迷系统的要求，您在此时段无法进行游戏");
			}
		}else {
			parentListener.callback.onLoginFailed(-1, "网络错误");
		}

	}
}
