/*
 * Shows a login-loading screen with the name of the intent's serialized account. It then posts an
 * AccountLoginTask for that account to run one second later on the calling thread's looper. open()
 * always returns true.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.os.Handler;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.LoginLoadingView;

public class VerifyModel extends BaseModule {

    public VerifyModel(SdkActivity activity, Intent intent) {
        this.activity = activity;


        LoginLoadingView view = new LoginLoadingView(activity);


        this.activity.setContentView(view);

        // The account extra is required, because a missing one makes getUsername throw a
        // NullPointerException.
        Accounts account = (Accounts) intent.getSerializableExtra("account");
        String str = account.getUsername();
        Logger.logDebug("VerifyModel account.getType() = " + account.getType());
        // type 11: third-party account, strip the platform prefix from the name
        if (account.getType() == 11) {
            // Removes every occurrence of qquser if the name contains it, else tapuser, else
            // wxuser. For example, qquser123 is shown as 123, and the account label is hidden.
            str = str.replace(account.getUsername().contains("qquser") ? "qquser" : (account.getUsername().contains("tapuser") ? "tapuser" : "wxuser"), "");
            view.setAccountLabelVisible(false);
        }
        view.setAccountName(str);
        Logger.logDebug("VerifyModel username = " + str);
        // new Handler() binds to the calling thread's looper, so this constructor must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new AccountLoginTask(this, account), 1000);
    }


    @Override
    public boolean open() {
        return true;
    }


}
