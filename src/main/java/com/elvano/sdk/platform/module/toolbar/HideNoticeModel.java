package com.elvano.sdk.platform.module.toolbar;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseModule;

/**
 * The prompt shown when the ball is dragged onto the hide bar: hide switches to shake mode
 * (remembering "不再提示"), cancel leaves the ball as it was.
 */
public class HideNoticeModel extends BaseModule {

    public HideNoticeModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        HideNoticeView view = new HideNoticeView(activity);
        view.setOnHideClickListener(new HideConfirmListener(this, view));
        activity.setContentView(view);
    }
}
