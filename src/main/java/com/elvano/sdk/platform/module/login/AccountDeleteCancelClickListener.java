package com.elvano.sdk.platform.module.login;

import android.view.View;

class AccountDeleteCancelClickListener implements View.OnClickListener {

    final AccountDeleteModel model;

    AccountDeleteCancelClickListener(AccountDeleteModel accountDeleteModel) {
        this.model = accountDeleteModel;
    }

    @Override
    public void onClick(View v) {
        // Opens login selection with a null argument, and closes this screen so it does not stay behind.
        LoginManager.getInstance().startSelectModel(this.model.activity, null);
        this.model.activity.finish();
    }

}
