/*
 * Links the mobile input view to the account lookup. Each submitted number starts a status
 * request, and AccountStatusResultCallback uses the result to choose the next screen.
 */
package com.elvano.sdk.platform.module.regist;

import com.elvano.sdk.platform.module.regist.input.RegistMobileView;

class MobileSubmitListener implements RegistMobileView.RegistMobileListener {

    final RegistMobileModel model;

    MobileSubmitListener( RegistMobileModel model ){
        this.model = model;
    }

    @Override
    public void onSubmit( String phone ){
        // The phone is also handed to the result callback so it can pass the number on.
        RegistManager.getInstance().getUserTypeByMobile( model.activity, phone, new AccountStatusResultCallback(this, phone));
    }

}
