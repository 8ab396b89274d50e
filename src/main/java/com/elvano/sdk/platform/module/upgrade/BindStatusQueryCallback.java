/*
 * Turns an account check into the answer for a bind-status query. An existing account yields the
 * BindInfo that UpgradeManager.queryBindInfo prefilled, with its bind flag set from the response.
 * A missing account and a failed check both yield null and false. Only the missing-account case
 * also shows an "account does not exist" toast.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Context;

import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.callback.BindInfo;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class BindStatusQueryCallback extends SendCodeCallback<AccountStatus> {
    final UpgradeManager manager;
    final BindInfo info;
    final BindCallback callback;
    final Context context;

    BindStatusQueryCallback(final UpgradeManager manager, final BindInfo info, final BindCallback callback, final Context context) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(AccountStatus response) {
        if (response.isExist()) {
            if (response.hasBind()) {
                info.setBind(true);
            } else {
                info.setBind(false);
            }
            // The second argument is read back from info, so it always matches the flag set just
            // above.
            callback.onComplete(info, info.isBind());
        } else {
            callback.onComplete(null, false);
            ToastUtil.show(context, "账号不存在");
        }
    }

    /**
     * A failed check still answers the query.
     */
    @Override
    public void onFailure(int code) {
        callback.onComplete(null, false);
    }
}
