/*
 * When the call-centre view closes, records the callcentre event, hands the model's service number
 * to ForgotManager's customer-service call and finishes the activity; the number is
 * FindSmsTipModel's default unless config replaced it.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.module.forgot.ForgotManager;
import com.elvano.sdk.platform.module.upgrade.dialog.CallCentreView;

class CustomerServiceListener extends CallCentreView.CloseListener {
    final FindSmsTipModel model;

    CustomerServiceListener(FindSmsTipModel model) {
        this.model = model;
    }

    @Override
    public void onClose() {
        EventTracker.trackChangeMobile(
                model.activity, "客服申诉",
                "callcentre");
        ForgotManager.getInstance().callCustomerService(model.activity, model.serviceNumber);
        model.activity.finish();
    }
}
