/*
 * Touch listener for SdkActivity views that hides the soft keyboard on every touch and returns
 * true, so the event is consumed and is not passed on to the view.
 */
package com.elvano.sdk.platform;

import android.view.MotionEvent;
import android.view.View;

import com.elvano.sdk.platform.common.util.CommonUtils;

class SdkActivityTouchListener implements View.OnTouchListener {


    final SdkActivity activity;

    SdkActivityTouchListener(SdkActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(activity);
        return true;
    }
}
