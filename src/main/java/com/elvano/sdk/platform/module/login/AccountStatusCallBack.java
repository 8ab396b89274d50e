/*
 * Routes a submitted phone number to the next screen once the server reports that number's account
 * status. It reads the activity through the owning PhoneNumberInputListener's model and finishes
 * that activity after either screen is started.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.regist.RegistManager;

class AccountStatusCallBack extends SendCodeCallback<AccountStatus> {
    final PhoneNumberInputListener listener;
    final String phone;

    AccountStatusCallBack(PhoneNumberInputListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onSuccess(AccountStatus status) {
        // The tracked label has the phone number appended, so each number produces a different
        // label.
        EventTracker.trackNext(this.listener.model.activity, "点击下一步" + this.phone, "mobile");
        // Type 0: number not registered yet, go to registration
        if (status.getType() == 0) {
            RegistManager.getInstance().startCaptchaRegister(this.listener.model.activity, this.phone);
        } else {
            // Any type other than 0 counts as an existing account, so mobile login opens with the
            // number passed along.
            LoginManager.getInstance().startMobileModel(this.listener.model.activity, this.phone);
        }
        // Finishing here takes the selection screen off the back stack after whichever screen was
        // started.
        this.listener.model.activity.finish();
    }
}
