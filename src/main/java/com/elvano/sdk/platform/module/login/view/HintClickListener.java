/*
 * When the hint is tapped, tells the TypeCallback whether the database holds any guest account;
 * the value is also false when the query fails.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class HintClickListener implements android.view.View.OnClickListener {

	final ChangeView owner;
	final ChangeView.TypeCallback stateListener;

	HintClickListener(ChangeView view, ChangeView.TypeCallback typecallback) {
		owner = view;
		stateListener = typecallback;
	}

	@Override
	public void onClick(View v) {
		if (stateListener != null)
			stateListener.onStateChanged(owner.loginView.hasGuestAccount());
	}
}
