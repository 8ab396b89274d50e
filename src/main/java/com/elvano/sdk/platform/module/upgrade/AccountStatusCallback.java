/*
 * Handles the server's answer to the existence check for a number typed on the upgrade mobile page
 * and decides which page opens next. MobileCheckCallback creates it with that number, and the
 * activity is always reached through that callback's model. The shared static
 * UpgradeManager.sourceType splits the logic: source 3 needs an existing account, while every
 * other source needs a free number. Each branch that opens another page finishes the current
 * activity right after, while a toast-only branch leaves the page open so the user can edit the
 * number.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.forgot.ForgotManager;

/**
 * Keeps the calling callback only to reach its model's activity, plus the number the check was
 * made for.
 */
class AccountStatusCallback extends SendCodeCallback<AccountStatus> {
    final MobileCheckCallback checkCallback;
    final String mobile;

    AccountStatusCallback(MobileCheckCallback checkCallback, String mobile) {
        this.checkCallback = checkCallback;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(AccountStatus data) {
        Logger.e("isExist == " + data.isExist());
        Logger.e("isBind == " + data.hasBind());

        // Password change: an existing bound number opens the captcha page with empty third and
        // fourth arguments, while an existing unbound number goes to forgot-password instead.
        if (UpgradeManager.sourceType == 3) {
            if (data.isExist()) {
                if (data.hasBind()) {
                    UpgradeManager
                            .getInstance()
                            .openCaptcha(
                                    checkCallback.model.activity,
                                    mobile,
                                    "",
                                    "",
                                    UpgradeManager.sourceType);
                    checkCallback.model.activity.finish();
                } else {
                    ForgotManager
                            .getInstance()
                            .openForgotPassword(checkCallback.model.activity,
                                    mobile);
                    checkCallback.model.activity.finish();
                }
            } else {
                // Toast only, so the page stays open for another number.
                ToastUtil
                        .show(checkCallback.model.activity,
                                "账号不存在");
            }
        } else {
            if (!data.isExist()) { // 账号不存在
                // The free number fills both the second and third arguments here, whereas the
                // source 3 branch passes it only as the second.
                UpgradeManager.getInstance().openCaptcha(checkCallback.model.activity, mobile, mobile, "", UpgradeManager.sourceType);
                EventTracker.trackUpgrade(checkCallback.model.activity, "升级为手机账号", "upmobile");
                checkCallback.model.activity.finish();
            } else { // 账号已存在
                Accounts accounts = SdkConfigManager.getInstance().getAccounts();
                // A bound account only gets a toast. A guest (or missing accounts) records the
                // occupied event and gets the "phone already registered" page, which leads back here.
                if (accounts != null && !accounts.isGuest()) {
                    ToastUtil.show(checkCallback.model.activity, "手机号已被注册");
                } else {
                    EventTracker.trackUpgrade(checkCallback.model.activity, "手机号被占用", "mobileoccu");
                    UpgradeManager.getInstance().openBindedTips(checkCallback.model.activity, mobile);
                    checkCallback.model.activity.finish();
                }
            }
        }
    }
}
