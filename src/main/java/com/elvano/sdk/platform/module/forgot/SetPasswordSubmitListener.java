/*
 * Receives the password from the set-password view. When the model holds a non-empty token, it
 * asks ForgotManager to reset the password using the model's account, type, token and extra.
 * Otherwise it sends nothing and only shows a toast.
 */
package com.elvano.sdk.platform.module.forgot;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.forgot.progress.ForgotSetPasswordView;

class SetPasswordSubmitListener implements ForgotSetPasswordView.PasswordSubmitListener {

    final ForgotSetPwdModel model;

    SetPasswordSubmitListener(ForgotSetPwdModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String password) {
        if (TextUtils.isEmpty(this.model.token)) {
            ToastUtil.showToast(this.model.activity, "参数有误，请返回重新获取验证码");
        } else {
            ForgotManager.getInstance().resetPassword(this.model.activity, this.model.account, password, this.model.type, this.model.token, this.model.extra);
        }
    }
}
