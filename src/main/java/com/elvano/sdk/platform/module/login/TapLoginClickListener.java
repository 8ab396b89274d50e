/*
 * Starts TapTap login from a SelectModelNew screen. Each click reads the TapTap configuration,
 * takes client_id from its JSON value, initialises TapLoginHelper with it, registers a new
 * TapLoginResultListener and starts login with the public_profile scope. Unlike the QQ path,
 * nothing is cached between clicks and no click event is tracked. A missing configuration or
 * client id shows a toast and stops.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import android.view.View;

import com.taptap.sdk.TapLoginHelper;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import org.json.JSONObject;

class TapLoginClickListener implements View.OnClickListener {
    final SelectModelNew model;

    TapLoginClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Logger.error("TapLogin");
        InitConfig initConfig = SdkConfigManager.getInstance().getTaptap();
        if (initConfig == null) {
            ToastUtil.show(this.model.activity, "获取TapTap配置失败");
            return;
        }
        String clientId = null;
        // Any exception while parsing is caught, not only JSONException. clientId then stays null
        // and the check below shows a toast.
        try {
            JSONObject json = new JSONObject(initConfig.getValue());
            clientId = json.getString("client_id");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (TextUtils.isEmpty(clientId)) {
            ToastUtil.show(this.model.activity, "获取TapTap参数失败");
            return;
        }
        TapLoginHelper.init(this.model.activity, clientId);
        // A new result listener is registered on every click, before login starts, so the result
        // has a receiver.
        TapLoginHelper.registerLoginCallback(new TapLoginResultListener(this));
        TapLoginHelper.startTapLogin(this.model.activity, new String[]{"public_profile"});
    }
}
