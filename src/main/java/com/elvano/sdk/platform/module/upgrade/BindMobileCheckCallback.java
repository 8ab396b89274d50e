/*
 * Receives the account status of a number typed on the rebind page. A number that is already bound
 * gets a toast saying so and nothing more; any other number gets an SMS code request.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeApi;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class BindMobileCheckCallback extends SendCodeCallback<AccountStatus> {
    final ReBindMobileModel model;
    final String mobile;

    BindMobileCheckCallback(final ReBindMobileModel model, final String mobile) {
        this.model = model;
        this.mobile = mobile;
    }

    @Override
    public void onResult(AccountStatus response) {
        if (response.hasBind()) {
            ToastUtil.show(model.activity, "该手机号已被绑定");
            return;
        }
        // Passes itself to the send callback, which reaches the model through this object to store
        // the timestamp and switch the view.
        SendCodeApi.getInstance().requestSmsCode(model.activity, mobile, model.type,
                new BindCodeSendCallback(this));
    }
}
