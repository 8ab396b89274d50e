/*
 * Starts WeChat login from a SelectModel screen by launching the host app's wxapi.WXEntryActivity
 * with the wxFlag extra set to true, after tracking the click under the key "sncaccount".
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class WeChatClickListener implements View.OnClickListener {
    final SelectModel model;

    WeChatClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_第三方_微信", "sncaccount");
        Intent intent = new Intent();
        // The class is found by name under the host app's package at runtime, so the host app must
        // declare that activity, or startActivity throws ActivityNotFoundException.
        intent.setClassName(this.model.activity, this.model.activity.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra("wxFlag", true);
        this.model.activity.startActivity(intent);
    }
}
