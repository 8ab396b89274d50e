/*
 * Runs a quick guest login in two server calls. startLogin stores the context and calls register,
 * which posts a signed request for a new account. On success, LoginSendCodeCallback hands the
 * returned User to login, which posts that user's name and password to get a session. Both
 * requests send the device id and device info, plus the channel id when one is configured. One
 * loading dialog is shared across both steps: showLoading reuses it while it is showing and only
 * changes its text, and dismissLoading closes it when registration fails.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.common.LoadingDialog;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

public class AccountLogin {
    /**
     * Set by startLogin. showLoading and dismissLoading act only when it is an Activity, so a
     * non-Activity context means no dialog is shown or dismissed.
     */
    Context context;
    private LoadingDialog loadingDialog;
    /**
     * 用注册分配的新账号登录
     */
    final void login(final Context context,final User user, final AccountCallback callback) {
        showLoading("正在登录...");
        final RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("username", user.getUsername());
        requestParams.addBodyParameter("password", user.getPassword());
        requestParams.addBodyParameter("os", CommonUtils.getAndroidVersion());
        //落地加入DeviceId信息
        requestParams.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(context));
        requestParams.addBodyParameter("device_info", ErrorReporter.getInstance().getDeviceInfo(context));
        //MARK统一加入可选参数渠道信息
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        // The channel id is sent only when the game config holds a non-empty value; a null or ""
        // channel leaves the parameter out.
        if(!TextUtils.isEmpty(channelId)) {
            requestParams.addBodyParameter("channel_id", channelId);
        }
        // Called once every body parameter is set, the same order register uses.
        CommonUtils.signParams(requestParams);
        final ConfigRequester requester = new ConfigRequester();
        // SessionLoginCallBack receives the response together with this instance, the caller's
        // callback, the context and the user that was sent.
        requester.send(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/V4s/tLogin", requestParams
                , new SessionLoginCallBack(this, callback, context, user));
    }

    /**
     * 自动注册 分配新账号
     */
    private void register(final Context context, final SendCodeCallback<User> callback) {
        showLoading("正在注册...");
        // 注册用户
        final RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "6");
        //落地加入DeviceId信息
        requestParams.addBodyParameter("device_id", CommonUtils.getDeviceIdentifier(context));
        requestParams.addBodyParameter("device_info", ErrorReporter.getInstance().getDeviceInfo(context));
        //MARK统一加入可选参数渠道信息
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if(!TextUtils.isEmpty(channelId)) {
            requestParams.addBodyParameter("channel_id", channelId);
        }
        CommonUtils.signParams(requestParams);
        final ConfigRequester requester = new ConfigRequester();
        requester.send(HttpRequest.HttpMethod.POST, "https://api.gamesdk.example/V4s/register", requestParams,
                new RegisterRequestCallback(this, context, callback));
    }

    private void showLoading(final String message) {
        if (!(context instanceof Activity)) {
            return;
        }
        // If the dialog from the register step is still showing, only its text changes, so one
        // dialog spans both requests instead of a second one being stacked.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
        } else {
            loadingDialog = new LoadingDialog((Activity) context);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(message);
            // The dialog is created even when the activity is finishing, but it is shown only when
            // it is not.
            if (!((Activity) context).isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    protected void dismissLoading() {
        try {
            if (!(context instanceof Activity)) {
                return;
            }
            final Activity activity = (Activity) context;
            if (null != activity && null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (final Exception e) {
        }
    }

    /**
     * 快速登录入口： 注册->登录
     */
    public void startLogin(final Context activity, final AccountCallback callback) {
        // Must be set before register runs, because showLoading reads this field to decide whether
        // a dialog can be shown.
        context = activity;
        // Register runs first. LoginSendCodeCallback then either calls login with the new user, or
        // dismisses the dialog and reports the failure.
        register(activity, new LoginSendCodeCallback(this, callback, activity));
    }

}
