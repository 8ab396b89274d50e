package com.elvano.sdk.platform.module.regist;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * Answer of register. data holds the new account's credentials, which are logged in at once.
 */
public class RegistResponse extends BaseResponse {
    private static final long serialVersionUID = -3630912476950781253L;
    @JSONField(name = "data")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
