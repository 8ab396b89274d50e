/*
 * Takes the phone number submitted from PhoneLoginView on a SelectModelNew screen and asks
 * RegistManager for that number's account type. AccountStatusCallBack then chooses registration or
 * login from the reply and reaches the model through this listener.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.login.view.PhoneLoginView;
import com.elvano.sdk.platform.module.regist.RegistManager;

class PhoneNumberInputListener implements PhoneLoginView.PhoneSubmitCallback {
    final SelectModelNew model;

    PhoneNumberInputListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onPhoneSubmit(String phone) {
        RegistManager.getInstance().getUserTypeByMobile(this.model.activity, phone, new AccountStatusCallBack(this, phone));
    }
}
