/*
 * Lazily created singleton that starts the registration screens and sends the registration-related
 * server requests. Each start method launches SdkActivity with a "model" extra naming the module
 * class to show, plus the mobile number where needed. Each request method builds body parameters
 * and adds channel_id only when the game config has one. It then signs the parameters last and
 * posts them with a progress callback carrying a hint text. The token stored by
 * startMobileRegister is read back by RegistMobileModel.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

public final class RegistManager {
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static RegistManager instance;
    /**
     * Set only by startMobileRegister and null until that runs. RegistMobileModel hides its back
     * control while the token is empty.
     */
    private String token;

    private RegistManager() {
    }

    /**
     * Synchronized, so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public synchronized static RegistManager getInstance() {
        if (null == instance) {
            instance = new RegistManager();
        }
        return instance;
    }

    public void startRegister(final Context context) {
        final Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.regist.RegistAccountModel");
        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startCaptchaRegister(final Context context, final String mobile) {
        final Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.regist.RegistCaptchaModel");
        intent.putExtra("mobile", mobile);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkAccount(final Context context,
                             final String account,
                             final SendCodeCallback<AccountStatus> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        CommonUtils.signParams(params);

        String hintString = "正在检测账号...";
        AccountExistCallback task = new AccountExistCallback(this, context, hintString, context, callback);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/checkAccount", params, task);
    }

    public void startMobileRegister(final Context context, final String mobile, final String token) {
        // Stored before the launch, so the RegistMobileModel constructor can already read it.
        this.token = token;
        final Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.platform.module.regist.RegistMobileModel");
        intent.putExtra("mobile", mobile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getToken() {
        return this.token;
    }

    /**
     * 验证手机号码的账号类型
     */
    public void getUserTypeByMobile(final Context context,
                                    final String mobile,
                                    final SendCodeCallback<AccountStatus> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        // Unlike the other checks, this one also sends the Android version and the device
        // identifier.
        params.addBodyParameter("os", CommonUtils.getAndroidVersion());
        params.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(context));
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        CommonUtils.signParams(params);

        String hintString = "正在检测账号...";
        AccountStatusCallback task = new AccountStatusCallback(this, context, hintString, context, callback);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/getUserTypeByMobile", params, task);
    }

    /**
     * 短信验证码注册
     */
    public void registerByMobile(final Context context, final String mobile, final String mobileCodeKey) {
        // Registers with the mobile number as the username and type 10. It sends no password, only
        // the code key from the verified SMS step.
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", mobile);
        params.addBodyParameter("type", "10");
        params.addBodyParameter("mobile_code_key", mobileCodeKey);
        params.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(context));
        params.addBodyParameter("device_info", ErrorReporter.getInstance().getDeviceInfo(context));
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        CommonUtils.signParams(params);

        String hintString = "正在注册...";
        // No caller callback is taken here, so the outcome goes only to MobileRegistCallback.
        MobileRegistCallback task = new MobileRegistCallback(this, context, hintString, context);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/register", params, task);
    }

    /**
     * 获取用户信息接口
     */
    public void getMobileUser(final Context context,
                              final String mobile,
                              final SendCodeCallback<AccountStatus> callback) {
        RequestParams params = new RequestParams();
        // The same number is sent as both mobile and username.
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("username", mobile);
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }

        CommonUtils.signParams(params);

        String hintString = "正在检测账号...";
        PhoneStatusCallback task = new PhoneStatusCallback(this, context, hintString, context, callback);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/getMobileUser", params, task);
    }
}
