/*
 * First page of password recovery. It shows an account field prefilled from the "account" extra
 * and checks the typed account through RegistManager. A missing account gets a toast and the page
 * stays open. An account with a bound phone moves on to the captcha page with that phone and type
 * 3, and an account without one moves on to the unbind page. Back goes to the page recorded in
 * ForgotManager when the flow was opened.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.forgot.progress.ForgotAccountView;
import com.elvano.sdk.platform.module.regist.RegistManager;
import com.elvano.sdk.platform.strings.SdkConstants;

/**
 * 找回密码: first step, the account or phone number. A bound account goes on to the SMS page, an
 * unbound one to customer service.
 */
public class ForgotAccountModel extends BaseModule {

    private String account;

    public ForgotAccountModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        // This is null when the opener put no "account" extra, and it is passed to the view as it
        // stands.
        account = intent.getStringExtra("account");
        ForgotAccountView accountView = new ForgotAccountView(activity);
        this.activity.setContentView(accountView);
        accountView.setInputText(account);
        // The same listener serves both the submit action and the next button, so the two run the
        // same account check.
        accountView.setOnSubmitListener(nextListener);
        accountView.setOnNextClickListener(nextListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor hands it to the view.
     */
    private ForgotAccountView.AccountSubmitListener nextListener = new ForgotAccountView.AccountSubmitListener() {
        @Override
        public void onNext(final String input) {
            // Only onSuccess is overridden, so a failed check follows the default SendCodeCallback
            // chain and ends in a log line with no page change.
            RegistManager.getInstance().checkAccount(activity, input, new SendCodeCallback<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus status) {
                    if (!status.isExist()) {
                        ToastUtil.show(activity, "账号不存在");
                        return;
                    }
                    Intent intent = new Intent(activity, SdkActivity.class);
                    intent.putExtra("account", input);
                    // Only the bound case carries "mobile" and type 3 on to the captcha page; the
                    // unbind page gets just the account.
                    if (status.hasBind()) {
                        intent.putExtra("mobile", status.getMobile());
                        intent.putExtra("type", 3);
                        hasNext(SdkConstants.MODEL_FORGOT_CAPTCHA, intent);
                    } else {
                        hasNext(SdkConstants.MODEL_FORGOT_UNBIND, intent);
                    }
                }
            });
        }
    };

    @Override
    protected String getModel() {
        return ForgotManager.getInstance().backModel;
    }

    @Override
    protected Intent getExtras() {
        Intent intent = new Intent(activity, SdkActivity.class);
        // This is null when the flow was started by startForgotPassword, which clears the bound
        // phone.
        intent.putExtra("mobile", ForgotManager.getInstance().getBoundPhone());
        intent.putExtra("account", account);
        return intent;
    }
}
