/*
 * Takes the number submitted on the upgrade mobile page, asks RegistManager whether an account
 * exists for it, and passes the answer to an AccountStatusCallback built with this callback and
 * that number.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.regist.RegistManager;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeMobileView;

class MobileCheckCallback implements
        UpgradeMobileView.UpgradeMobileListener {
    final UpgradeMobileModel model;

    MobileCheckCallback(UpgradeMobileModel model) {
        this.model = model;
    }

    @Override
    public void submit(String mobile) {
        RegistManager.getInstance().checkAccount(
                model.activity, mobile, new AccountStatusCallback(this, mobile));
    }
}
