/*
 * Starts an account unbind through ForgotManager for the model's account, then finishes the
 * model's activity right away without waiting for any result.
 */
package com.elvano.sdk.platform.module.forgot;

import com.elvano.sdk.platform.module.forgot.progress.UnbindView;

class UnbindActionListener extends UnbindView.UnbindListener {

    final ForgotUnbindModel model;

    UnbindActionListener(ForgotUnbindModel model) {
        this.model = model;
    }

    @Override
    public void onUnbind() {
        ForgotManager.getInstance().unbindAccount(this.model.activity, this.model.account);
        this.model.activity.finish();
    }
}
