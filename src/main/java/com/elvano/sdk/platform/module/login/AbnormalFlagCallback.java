/*
 * Handles the server's reply to an abnormal-login check. handleResponse first runs the base
 * success handling. A status of 2 then stores the current day number under "abnormal_flag" joined
 * with the date given at construction, and shows the reply's description as a long toast. Any
 * other non-null status is only logged.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class AbnormalFlagCallback extends RequestCallBack<BaseResponse> {
    final String currentDate;
    final LoginManager loginManager;

    AbnormalFlagCallback(LoginManager loginManager, String currentDate) {
        this.loginManager = loginManager;
        this.currentDate = currentDate;
    }

    public void handleResponse(BaseResponse result) {
        super.onSuccess(result);
        // A null result is ignored. At 1,700,000,000,000 ms the stored value is 19675.
        if (result != null && result.getStatus() == 2) {
            // Value stored is the number of whole days since the epoch
            SpUtils.putLong(this.loginManager.context, "abnormal_flag" + this.currentDate, System.currentTimeMillis() / 1000 / 60 / 60 / 24, true);
            ToastUtil.showLong(this.loginManager.context, result.getDesc());
        } else if (result != null) {
            Logger.debug("no tip, " + result.getStatus() + "-" + result.getDesc());
        }
    }

    @Override
    public void onSuccess(BaseResponse t) {
        handleResponse(t);
    }
}
