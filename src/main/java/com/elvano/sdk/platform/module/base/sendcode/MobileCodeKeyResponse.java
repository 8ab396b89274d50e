package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * Answer of the code check. data holds the key that stands for the verified code in later requests.
 */
public class MobileCodeKeyResponse extends BaseResponse {
    private static final long serialVersionUID = 4208336771512381624L;
    @JSONField(name = "data")
    private MobileCodeKey mobileCodeKey;

    public MobileCodeKey getMobileCodeKey() {
        return mobileCodeKey;
    }

    public void setMobileCodeKey(MobileCodeKey mobileCodeKey) {
        this.mobileCodeKey = mobileCodeKey;
    }
}
