package com.elvano.sdk.platform.callback;

/**
 * Set by the host through SdkManager.setSuperSDKPay; pays an order scanned from a QR code and
 * answers through the PayCallback.
 */
public interface SuperPayListener {

    void pay(String cpOrderId, String productId, String price, String subject, String orderInfo, String serverId,
             int roleLevel, String roleId, String roleName, String userId, String account, PayCallback callback);
}
