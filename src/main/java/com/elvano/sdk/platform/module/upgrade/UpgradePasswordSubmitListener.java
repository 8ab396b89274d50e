/*
 * Handles the upgrade form's submit. A password containing blanks or quotes is rejected with a
 * toast before any request is made. Otherwise the chosen name is checked on the server, and
 * UpgradeAccountExistCallback carries on with that name and the typed password.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.regist.RegistManager;
import com.elvano.sdk.platform.module.upgrade.dialog.UpgradeLoginView.SubmitListener;

class UpgradePasswordSubmitListener implements SubmitListener {
    final UpgradeAccountModel model;

    UpgradePasswordSubmitListener(final UpgradeAccountModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String account, String psw) {
        if (CommonUtils.containsBlankOrQuote(psw)) {
            ToastUtil.show(model.activity, "密码不能包含空格键、双引号、单引号");
            return;
        }
        // The raw password is handed on; changeAccount hashes it before sending.
        RegistManager.getInstance().checkAccount(model.activity, account,
                new UpgradeAccountExistCallback(this, account, psw));
    }
}
