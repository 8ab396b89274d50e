/*
 * Sends a phone number to the next screen once its account status is known. The status type picks
 * captcha registration or mobile login for that number, and then the submitting activity is
 * closed.
 */
package com.elvano.sdk.platform.module.regist;

import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.login.LoginManager;

class AccountStatusResultCallback extends SendCodeCallback<AccountStatus> {
    
    final MobileSubmitListener outer;
    /**
     * Kept so that whichever flow opens next starts with the same number.
     */
    final String phone;
    
    AccountStatusResultCallback(MobileSubmitListener outer, String phone) {
        super();
        this.outer = outer;
        this.phone = phone;
    }

    @Override
    public void onStatus(AccountStatus type) {
        // Type 0 continues with captcha registration, any other type goes to mobile login
        if(type.getType() == 0) {
            RegistManager.getInstance().startCaptchaRegister(outer.model.activity, phone);
        }else{
            LoginManager.getInstance().startMobileModel(outer.model.activity, phone);
        }
        // This runs after either start call, which still uses this activity, and leaves only the
        // new flow open.
        outer.model.activity.finish();
    }
    
}
