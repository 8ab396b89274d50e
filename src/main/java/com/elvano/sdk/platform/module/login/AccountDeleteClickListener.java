/*
 * Starts the account deletion flow in the LoginManager singleton, using the activity, restore
 * token and end time held by an AccountDeleteDetailsModel.
 */
package com.elvano.sdk.platform.module.login;

import android.util.Log;
import android.view.View;


class AccountDeleteClickListener implements View.OnClickListener {
    final AccountDeleteDetailsModel model;

    AccountDeleteClickListener(AccountDeleteDetailsModel model) {

        this.model = model;
    }


    @Override
    public void onClick(View v) {
        Log.d("DevTag", "onClick: ");
        // No restore callback is given from this entry point.
        LoginManager.getInstance().startAccountDelete(model.activity, model.restoreToken, model.endTime, null);
    }
}
