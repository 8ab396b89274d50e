/*
 * Handles the account-check result for a SendCodeModel whose type is 3. On success it either
 * starts the resend countdown with a stored timestamp or, when no session id came back, resets the
 * view; on any error or failure it resets the view.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.sdk.platform.common.util.SpUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

class AccountCheckCallback extends SendCodeCallback<AccountStatus> {
    final SendCodeModel model;

    AccountCheckCallback(SendCodeModel model) {
        this.model = model;
    }

    @Override
    public void onError(int status) {
        this.model.view.handleState(SendCodeView.STATE_RESET);
    }

    @Override
    public void onFailure(int status, String desc) {
        this.model.view.handleState(SendCodeView.STATE_RESET);
    }

    @Override
    public void onSuccess(AccountStatus status) {
        // A null session id shows the send-limit toast, resets the resend button and passes 14 to
        // the model's failure hook.
        this.model.sessionId = status.getSessionId();
        if (this.model.sessionId == null) {
            ToastUtil.show(this.model.activity,
                    "超过短信最大发送次数10次");
            model.view.handleState(SendCodeView.STATE_RESET);
            model.onRequestFailed(14);
        } else {
            // The epoch second stored under "captcha_time" plus the type lets a reopened page
            // resume the countdown.
            SpUtils.putLong(model.activity,
                    "captcha_time" + model.type, System.currentTimeMillis() / 1000,
                    true);
            model.view.handleState(SendCodeView.STATE_COUNTING);
        }
    }
}
