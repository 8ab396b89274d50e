/*
 * Decides whether an account upgrade goes ahead once the chosen name has been checked. A name that
 * does not exist yet is sent to UpgradeManager.changeAccount with the typed password; a name that
 * exists only shows a toast.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class UpgradeAccountExistCallback extends SendCodeCallback<AccountStatus> {
    final UpgradePasswordSubmitListener parent;
    final String mobile;
    final String password;

    UpgradeAccountExistCallback(final UpgradePasswordSubmitListener parent, final String mobile, final String password) {
        this.parent = parent;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onResult(AccountStatus response) {
        if (!response.isExist()) {
            // Passes an empty code key, type 2 and false for upgrade, so UpgradeRequestCallback
            // reports the result under the account-upgrade names rather than the phone ones.
            UpgradeManager.getInstance().changeAccount(parent.model.activity, mobile, password, "", 2, false);
        } else {
            ToastUtil.show(parent.model.activity, "账号已存在");
        }
    }
}
