/*
 * Picks the next page of the upgrade flow once the current account has been checked. A bound
 * account opens the protect-tips page with its mobile, and an unbound one opens the phone upgrade
 * page with TYPE_GUEST as source. A missing account or a failed check ends the game's pending bind
 * request instead.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class GuestUpgradeCheckCallback extends SendCodeCallback<AccountStatus> {
    final UpgradeManager manager;
    final Context context;

    GuestUpgradeCheckCallback(final UpgradeManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResult(AccountStatus response) {
        if (response.isExist()) {
            if (response.hasBind()) {
                manager.openProtectTips(context, response.getMobile());
            } else {
                manager.openUpgradeMobile(context, UpgradeManager.TYPE_GUEST);
            }
        } else {
            // The pending callback is answered with null and false, then cleared, so no later path
            // can answer it a second time.
            if (manager.bindCallback != null) {
                manager.bindCallback.onComplete(null, false);
                manager.bindCallback = null;
            }
            ToastUtil.show(context, "账号不存在");
        }
    }

    /**
     * A failed check still answers the game's bind request.
     */
    @Override
    public void onFailure(int code) {
        if (manager.bindCallback != null) {
            manager.bindCallback.onComplete(null, false);
            manager.bindCallback = null;
        }
    }
}
