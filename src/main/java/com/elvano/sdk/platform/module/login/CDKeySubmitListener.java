/*
 * Sends the code entered in the activation view to LoginManager.useCDKey, with a
 * CDKeyResultCallback that reaches the activity through this listener's model.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.login.view.ActivationCodeView;

class CDKeySubmitListener extends ActivationCodeView.ActivationListener {
	final CDKeyModel model;

	CDKeySubmitListener(CDKeyModel model) {
		this.model = model;
	}

	@Override
	public void onActivate(String activationCode) {
        LoginManager.getInstance().useCDKey(model.activity, activationCode, new CDKeyResultCallback(this));
    }
}
