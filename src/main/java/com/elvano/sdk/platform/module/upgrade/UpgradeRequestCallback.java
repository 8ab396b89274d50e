/*
 * Handles the server reply to UpgradeManager.changeAccount while ProgressRequestCallback shows its
 * progress message. A null response, a failure status or a transport error is reported to
 * ErrorReporter under phone or account names, chosen by isPhoneUpgrade. A null response and a
 * failure status also go to EventReporter and show a toast. Success saves the account, opens the
 * success page, logs events, may answer the game's bind request, and finishes the context when it
 * is an Activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.BindInfo;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class UpgradeRequestCallback extends ProgressRequestCallback<BaseResponse> {
    final UpgradeManager manager;
    final Context context;
    /**
     * Comes from changeAccount's upgrade flag and selects only the event and error names.
     */
    final boolean isPhoneUpgrade;
    final String username, password;
    /**
     * The values sent in the request, reused so that the saved account matches what the server was
     * asked to store.
     */
    final int sequence, type;
    final Accounts accounts;

    UpgradeRequestCallback(final UpgradeManager manager, final Context progressContext, final String message, final Context context, final boolean isPhoneUpgrade, final String username, final String password, final int sequence, final int type, final Accounts accounts) {
        super(progressContext, message);
        this.manager = manager;
        this.context = context;
        this.isPhoneUpgrade = isPhoneUpgrade;
        this.username = username;
        this.password = password;
        this.sequence = sequence;
        this.type = type;
        this.accounts = accounts;
    }

    public void handleResponse(BaseResponse response) {
        // onSuccess is overridden to call this method, so the parent's onSuccess runs only here,
        // before any response handling.
        super.onSuccess(response);
        // A null body is reported with status 0 and a fixed message, and the account is left
        // unchanged.
        if (response == null) {
            ToastUtil.show(context, "服务器返回数据异常");
            EventReporter.reportFailure(context, "YZSDK_UpgradeFailed", "升级失败", 0,
                    "服务器返回数据异常");
            if (isPhoneUpgrade)
                ErrorReporter.getInstance().report("GuestUpgradeToPhoneFailed",
                        "游客升级到手机号失败", 0, "服务器返回数据异常");
            else
                ErrorReporter.getInstance().report("GuestUpgradeToAccountFailed",
                        "游客升级到普通账失败", 0, "服务器返回数据异常");
            return;
        }
        if (response.isSuccess()) {
            // The account is saved before the success page opens and before any bind callback is
            // answered.
            manager.saveAccount(context, username, password, sequence, type);
            manager.openGuestSuccess(context, username);
            if (isPhoneUpgrade)
                EventTracker.trackUpgradeEvent(context, "完成手机账号升级", "upmbsuccess");
            else
                EventTracker.trackUpgradeEvent(context, "完成星云账号注册升级", "upyzsuccess");
            EventReporter.report(context, "YZSDK_UpgradeSuccess", "升级完成",
                    UpgradeManager.upgradeType);
            // Answered here only when the flow began as TYPE_PHONE, a callback is pending and the
            // request type was 10. Otherwise it stays set for UpgradeManager.upgradeCallback; for
            // example, the account upgrade with type 2 never takes this branch.
            if (UpgradeManager.upgradeType == UpgradeManager.TYPE_PHONE
                    && manager.bindCallback != null
                    && type == 10) {
                // Uses the uuid of the account captured when the request was built, together with
                // the new name.
                BindInfo info = new BindInfo(accounts.getUuid(), username, true);
                manager.bindCallback.onComplete(info, true);
                manager.bindCallback = null;
            }
            // A non-Activity context is left open.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            // The server's status and description are reported and shown, and nothing is saved.
            EventReporter.reportFailure(context, "YZSDK_UpgradeFailed", "升级失败",
                    response.getStatus(), response.getDesc());
            ToastUtil.show(context, response.getDesc());
            if (isPhoneUpgrade)
                ErrorReporter.getInstance().report("GuestUpgradeToPhoneFailed",
                        "游客升级到手机号失败", response.getStatus(),
                        response.getDesc());
            else
                ErrorReporter.getInstance().report("GuestUpgradeToAccountFailed",
                        "游客升级到普通账失败", response.getStatus(),
                        response.getDesc());
        }
    }

    @Override
    public void onFailure(HttpException exception, String strMsg) {
        // The parent's handling runs first; this method then only adds the error report, using the
        // exception code.
        super.onFailure(exception, strMsg);
        if (isPhoneUpgrade)
            ErrorReporter.getInstance().report("GuestUpgradeToPhoneFailed",
                    "游客升级到手机号失败", exception.getExceptionCode(),
                    strMsg);
        else
            ErrorReporter.getInstance().report("GuestUpgradeToAccountFailed",
                    "游客升级到普通账失败", exception.getExceptionCode(),
                    strMsg);

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Sends every success reply through handleResponse, which holds the whole success path.
        handleResponse(response);
    }
}
