/*
 * Builds and sends the three POST requests of the code flow: sending an SMS code, checking an
 * entered code, and checking an account with send_sms set to 1. Each adds its body fields and an
 * optional channel id from the game config, signs the params, and passes a response callback that
 * turns the reply into calls on the caller's SendCodeCallback. The single instance is created
 * lazily by getInstance and holds no fields of its own.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

public final class SendCodeApi {

    public static final String REQUEST_SMS_CODE = "https://sdk.gameplatform.example/V4s/sendCode";
    public static final String CHECK_SMS_CODE = "https://sdk.gameplatform.example/V4s/checkCode";

    public static final String CHECK_ACCOUNT = "https://sdk.gameplatform.example/V4s/checkAccount";

    private static SendCodeApi instance;

    private SendCodeApi() {
    }

    public static SendCodeApi getInstance() {

        // Created on the first call and returned by every later call.
        if (instance == null) {
            instance = new SendCodeApi();
        }

        return instance;
    }

    public void requestSmsCode(Context context, String mobile, int type, SendCodeCallback<String> callback) {
        // The login uuid is sent as a field and also kept by the response callback, which on
        // success returns it to the caller as the token.
        String uuid = CommonUtils.getLoginUuid(context);

        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("type", String.valueOf(type));

        GameConfig gameConfig = SdkConfigManager.getInstance().getGameConfig();
        // channel_id is sent only when a game config exists and its channel is non-empty.
        if (gameConfig != null) {
            String channelId = gameConfig.getChannel();
            if (!TextUtils.isEmpty(channelId))
                params.addBodyParameter("channel_id", channelId);
        }
        // Signing runs after every body field has been added.
        CommonUtils.signParams(params);

        Logger.e(REQUEST_SMS_CODE + params);
        new ConfigRequester().send(
                HttpRequest.HttpMethod.POST,
                REQUEST_SMS_CODE,
                params,
                new SendCodeRequestCallback(this, context, context,
                        callback, uuid));
    }

    /**
     * captcha is the typed code, and uuid is the token returned by the send step.
     */
    public void checkSmsCode(Context context, String mobile, int type, String captcha, String uuid, String sessionId, SendCodeCallback<MobileCodeKey> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("code", captcha);
        params.addBodyParameter("version", "2.0");
        // An empty or null token is sent as "0", so the uuid field added below always carries a
        // value.
        if (TextUtils.isEmpty(uuid)) uuid = "0";


        // session_id is added only when non-empty, for example when the page was opened with one
        // or after an account check.
        if (!TextUtils.isEmpty(sessionId))
            params.addBodyParameter("session_id", sessionId);

        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId))
            params.addBodyParameter("channel_id", channelId);

        params.addBodyParameter("uuid", uuid);

        CommonUtils.signParams(params);

        Logger.e(CHECK_SMS_CODE);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST,
                CHECK_SMS_CODE,
                params,
                new CheckCodeCallback(this, context, context, callback));
    }


    public void checkAccount(Context context, String username, SendCodeCallback<AccountStatus> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        // send_sms is always 1 here, and CheckAccountCallback shows the SMS-sent toast on success,
        // so this request takes the place of the plain send when type is 3.
        params.addBodyParameter("send_sms", "1");

        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId))
            params.addBodyParameter("channel_id", channelId);

        CommonUtils.signParams(params);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST,
                CHECK_ACCOUNT,
                params,
                new CheckAccountCallback(this, context, "正在检测账号...", context,
                        callback));

    }
}
