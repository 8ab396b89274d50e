package com.elvano.sdk.platform.module.forgot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.CommonUtils;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.strings.SdkConstants;
import com.elvano.sdk.platform.strings.UrlConstants;

/**
 * Password recovery: account page, SMS page, new password; an account without a bound phone gets
 * the customer-service page instead. It remembers where the flow was entered from.
 */
public final class ForgotManager {
    private static ForgotManager instance;
    /**
     * Fallback service number, shown and dialled when the config has none.
     */
    private static final String SERVICE_PHONE = "4000000000";

    private String boundPhone;
    String backModel;
    boolean fromAccount;

    private ForgotManager() {
    }

    public synchronized static ForgotManager getInstance() {
        if (instance == null) {
            instance = new ForgotManager();
        }
        return instance;
    }

    /**
     * From the phone-password page: the number is the account's bound phone.
     */
    public void openForgot(Activity activity, String mobile, String backModel, boolean fromAccount) {
        this.boundPhone = mobile;
        open(activity, mobile, backModel, fromAccount);
    }

    /**
     * From the account page: the typed account, whose phone is not known yet.
     */
    public void startForgotPassword(Activity activity, String account, String backModel, boolean fromAccount) {
        this.boundPhone = null;
        open(activity, account, backModel, fromAccount);
    }

    private void open(Activity activity, String account, String backModel, boolean fromAccount) {
        this.backModel = backModel;
        this.fromAccount = fromAccount;
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", SdkConstants.MODEL_FORGOT_ACCOUNT);
        intent.putExtra("account", account);
        activity.startActivity(intent);
    }

    public String getBoundPhone() {
        return boundPhone;
    }

    /**
     * The account exists but has no bound phone, so only customer service can help.
     */
    public void openForgotPassword(Activity activity, String mobile) {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", SdkConstants.MODEL_FORGOT_UNBIND);
        intent.putExtra("account", mobile);
        activity.startActivity(intent);
    }

    public void openResetPassword(Activity activity, String account, String mobile, String mobileCodeKey,
                                  String sessionId, String backModel, boolean fromAccount) {
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra("model", SdkConstants.MODEL_FORGOT_SET_PWD);
        intent.putExtra("account", account);
        intent.putExtra("mobile", mobile);
        intent.putExtra("token", mobileCodeKey);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("type", 3);
        intent.putExtra("back_model", backModel);
        intent.putExtra("from_account", fromAccount);
        activity.startActivity(intent);
    }

    /**
     * The token is the key of the verified SMS code; the server checks it belongs to the account.
     */
    public void resetPassword(Activity activity, String account, String password, int type, String token,
                              boolean fromAccount) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("mobile_code_key", token);
        String channelId = SdkConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        CommonUtils.signParams(params);
        new ConfigRequester().send(HttpRequest.HttpMethod.POST, UrlConstants.SET_NEW_PASSWORD_URL, params,
                new ResetPasswordCallback(this, activity, activity, fromAccount));
    }

    String getServicePhone() {
        InitConfig kfTel = SdkConfigManager.getInstance().getKfTel();
        if (kfTel != null && !TextUtils.isEmpty(kfTel.getValue())) {
            return kfTel.getValue();
        }
        return SERVICE_PHONE;
    }

    /**
     * An account without a bound phone is recovered by customer service: dials the number the page
     * shows.
     */
    public void unbindAccount(Activity activity, String account) {
        callCustomerService(activity, getServicePhone());
    }

    public void callCustomerService(Activity activity, String number) {
        // A device that cannot dial just stays on the page.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + number)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
