/*
 * Handles a tap on the title bar's back button. It runs the bar's configured back tracking action,
 * then forwards a back press when the bar's context is an Activity.
 */
package com.elvano.sdk.platform.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RealNameTitleBar titleBar;

	BackClickListener(RealNameTitleBar titleBar) {
		this.titleBar = titleBar;
	}

    @Override
    public void onClick(View v) {
        Context ctx = titleBar.getContext();
        titleBar.runBackAction();
        if (ctx instanceof Activity){
            ((Activity) ctx).onBackPressed();
        }
    }
}
