/*
 * Closes the user center by finishing the view's context when it is an Activity; with any other
 * context the click does nothing.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UserCenterView owner;
    final Context context;

    CloseClickListener(UserCenterView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if ((this.context instanceof Activity)) {
            ((Activity) this.context).finish();
        }
    }
}
