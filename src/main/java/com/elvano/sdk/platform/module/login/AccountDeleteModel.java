/*
 * Shows the pending-deletion dialog for an account, built with the end time from the intent. Three
 * listeners, each constructed with this model, handle the question, cancel and login buttons, and
 * the restore token is kept for them.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;
import com.elvano.sdk.platform.module.login.view.DeleteAccountDialog;

public class AccountDeleteModel extends BaseModule {
    private DeleteAccountDialog deleteView;

    String restoreToken = "";

    String endTime;

    private View.OnClickListener backClickListener = new AccountDeleteCancelClickListener(this);
    private View.OnClickListener restoreClickListener = new AccountRestoreClickListener(this);
    private View.OnClickListener skipClickListener = new AccountDeleteConfirmListener(this);

    public AccountDeleteModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        restoreToken = intent.getStringExtra("restore_token");
        endTime = intent.getStringExtra("end_time");

        // An absent or empty end_time falls back to "15", which is the value the dialog receives.
        if (TextUtils.isEmpty(endTime)) {
            endTime = "15";
        }
        deleteView = new DeleteAccountDialog(activity, endTime);
        deleteView.setQuestionClickListener(skipClickListener);
        deleteView.setCancelClickListener(backClickListener);
        deleteView.setLoginClickListener(restoreClickListener);
        this.activity.setContentView(deleteView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
