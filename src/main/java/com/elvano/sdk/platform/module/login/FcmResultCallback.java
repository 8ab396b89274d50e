/*
 * Decides the login outcome after real-name verification from the first anti-addiction status
 * entry returned by the server. An is_fcm of 1 starts the real-name intercept and fails login with
 * the minors prompt. Any other value completes login, and adults also get the current time stored
 * under the manager's current uuid. A failed query or an empty list fails login with code -1 and
 * the query-failure prompt.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.module.base.GuestModeFCMStatus;

import java.util.List;

class FcmResultCallback implements OnChildFCMResultListener {
    final RealNameAuthCallback parent;

    FcmResultCallback(RealNameAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, List<GuestModeFCMStatus> gmList) {
        String failPrompt = "查询实名认证失败";
        // Entries after the first are not read.
        if (success && !gmList.isEmpty()) {
            if (gmList.get(0).getIs_fcm() == 1) {
                this.parent.loginManager.startRealNameIntercept();
                failPrompt = "由于您是未成年人，根据国家防沉迷系统的要求，您在此时段无法进行游戏";
            } else {
                this.parent.loginManager.notifyLoginSuccess();
                if (gmList.get(0).getIs_adult() == 1) {
                    SpUtils.putLong(this.parent.loginManager.context, this.parent.loginManager.currentUuid, System.currentTimeMillis(), true);
                    return;
                }
                return;
            }
        }
        this.parent.loginManager.notifyLoginFailed(-1, failPrompt);
    }
}
