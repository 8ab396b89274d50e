/*
 * Starts WeChat login from a SelectModelNew screen by launching the host app's
 * wxapi.WXEntryActivity with wxFlag set to true. It matches WeChatClickListener except that the
 * click is tracked under "wechat".
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;

class WeChatNewClickListener implements View.OnClickListener {
    final SelectModelNew model;

    WeChatNewClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_第三方_微信", "wechat");
        Intent intent = new Intent();
        // The activity is resolved in the host app's package by name, so it must be declared there
        // for startActivity to succeed.
        intent.setClassName(this.model.activity, this.model.activity.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra("wxFlag", true);
        this.model.activity.startActivity(intent);
    }
}
