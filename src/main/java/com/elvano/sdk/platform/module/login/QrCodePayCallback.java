/*
 * Handles the order data fetched for a scanned pay QR code and starts the payment. handleResponse
 * parses the response data as JSON and requires the account, op_sid, price, product id, product
 * name and role_id to be non-empty. It also requires the account to equal the uuid of the
 * logged-in user, then calls SdkManager.superSDKPay with the code given at construction. A null or
 * unsuccessful reply, a parse error, a failed check and an HTTP failure all log the same error and
 * show the same prompt toast.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfigManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.QrCodePayDataResponse;

import org.json.JSONObject;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class QrCodePayCallback extends RequestCallBack<QrCodePayDataResponse> {
    final String accountId;
    final LoginManager loginManager;

    QrCodePayCallback(LoginManager loginManager, String accountId) {
        this.loginManager = loginManager;
        this.accountId = accountId;
    }

    public void handleResponse(QrCodePayDataResponse result) {
        super.onSuccess(result);
        if (result != null && result.getStatus() == BaseResponse.STATUS_SUCCESS) {
            try {
                // getString and getInt throw JSONException when a key is missing or cannot be
                // converted, and the catch below turns that into the common prompt.
                JSONObject object = new JSONObject(result.getData());
                String username = object.getString("account");
                String opSid = object.getString("op_sid");
                String price = object.getString("price");
                String productId = object.getString("product_id");
                String productName = object.getString("product_name");
                String productDesc = object.getString("product_desc");
                int pointRate = object.getInt("point_rate");
                String pointName = object.getString("point_name");
                String title = object.getString("order_title");
                // role_id may be absent from the JSON, but it then becomes an empty string, which
                // the check below rejects. custom_data may be absent and then stays empty.
                String roleId = object.has("role_id") ? object.getString("role_id") : "";
                String gtData = object.has("custom_data") ? object.getString("custom_data") : "";
                // product_desc, point_name and order_title are not checked for emptiness.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(opSid) || TextUtils.isEmpty(price) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(productName) || TextUtils.isEmpty(roleId)) {
                    Logger.error("解析内容的scan_type 不识别");
                    ToastUtil.show(SdkConfigManager.getInstance().getContext(), "当前客户端不允许扫描该二维码，请按照提示操作");
                    return;
                }
                Accounts accounts = SdkConfigManager.getInstance().getAccounts();
                // A missing logged-in user rejects the payment, as does any account whose uuid
                // differs from the scanned one.
                if (accounts == null || !accounts.getUuid().equals(username)) {
                    ToastUtil.show(SdkConfigManager.getInstance().getContext(), "支付失败，扫码充值账号需与登录账号相同");
                    return;
                }
                // The first argument is the scanned pay code given at construction: the order its result is reported for.
                SdkManager.getInstance().superSDKPay(this.accountId, username, opSid, price, productId, productName, productDesc, pointRate, pointName, title, roleId, gtData);
                Logger.debug("扫码登陆上报成功");
                return;
            } catch (Exception e) {
                Logger.error("解析内容的scan_type 不识别");
                ToastUtil.show(SdkConfigManager.getInstance().getContext(), "当前客户端不允许扫描该二维码，请按照提示操作");
                return;
            }
        }
        Logger.error("解析内容的scan_type 不识别");
        ToastUtil.show(SdkConfigManager.getInstance().getContext(), "当前客户端不允许扫描该二维码，请按照提示操作");
    }

    @Override
    public void onSuccess(QrCodePayDataResponse t) {
        handleResponse(t);
    }

    @Override
    public void onFailure(HttpException error, String content) {
        super.onFailure(error, content);
        Logger.error("解析内容的scan_type 不识别");
        ToastUtil.show(SdkConfigManager.getInstance().getContext(), "当前客户端不允许扫描该二维码，请按照提示操作");
    }
}
