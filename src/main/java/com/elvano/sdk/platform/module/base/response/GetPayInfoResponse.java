package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.FCMPayStatus;

/**
 * Answer of the anti-addiction service on a payment: code 0 is success, with the player's limit
 * in "data".
 */
public class GetPayInfoResponse {

    private int code;

    private String msg;

    @JSONField(name = "data")
    private FCMPayStatus fcmPayStatus;

    @JSONField(serialize = false, deserialize = false)
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FCMPayStatus getFCMPayStatus() {
        return fcmPayStatus;
    }
}
