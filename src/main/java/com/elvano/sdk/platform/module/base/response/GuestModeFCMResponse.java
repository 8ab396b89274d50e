/*
 * Plain holder for a parsed reply, with no logic beyond isSuccess. The statuses come as a list
 * under "data", so one query can return several players' statuses.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.GuestModeFCMStatus;

import java.util.List;

/**
 * Answer of the anti-addiction status query: code 0 is success, with the statuses in "data".
 */
public class GuestModeFCMResponse {

    private int code;

    private String msg;

    @JSONField(name = "data")
    private List<GuestModeFCMStatus> guestModeFCMStatus;

    /**
     * Both JSONField flags keep this derived check out of parsing and out of output, so no
     * "success" field is written or expected.
     */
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

    public List<GuestModeFCMStatus> getGuestModeFCMStatus() {
        return guestModeFCMStatus;
    }
}
