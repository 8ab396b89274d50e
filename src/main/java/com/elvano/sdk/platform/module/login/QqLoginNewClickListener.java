/*
 * Starts QQ login from a SelectModelNew screen, using the same steps as QqLoginClickListener but
 * tracking the key "qq" instead of "sncaccount". Each click needs the QQ configuration, builds the
 * Tencent instance only once and caches it on the model, shows a loading indicator and starts
 * login with the model's qqUiListener. A missing configuration or app id shows a toast and stops.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginNewClickListener implements View.OnClickListener {
    final SelectModelNew model;

    QqLoginNewClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackClick(this.model.activity, "登录方式选择_第三方_QQ", "qq");
        // Only the null check on the configuration runs on every click; the cached model.tencent
        // keeps the app id it was first built with.
        InitConfig initConfig = SdkConfigManager.getInstance().getQq();
        if (initConfig == null) {
            ToastUtil.show(this.model.activity, "获取QQ配置失败");
            return;
        }
        // Create the Tencent instance lazily from the configured app id
        if (this.model.tencent == null) {
            String appId = null;
            // The value must be a JSON object with an app_id string. A parse error or a missing
            // key leaves appId null, which the check below turns into a toast.
            try {
                JSONObject json = new JSONObject(initConfig.getValue());
                appId = json.getString("app_id");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            if (TextUtils.isEmpty(appId)) {
                ToastUtil.show(this.model.activity, "获取QQ参数失败");
                return;
            }
            this.model.tencent = Tencent.createInstance(appId, this.model.activity.getApplicationContext());
        }
        this.model.showLoading("加载中...");
        // The requested scopes are passed as a single comma-separated string.
        this.model.tencent.login(this.model.activity, "get_user_info,get_simple_userinfo", this.model.qqUiListener);
    }
}
