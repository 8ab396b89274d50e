package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * Answer of an account or phone check: the account's status in "data".
 */
public class CheckAccountResponse extends BaseResponse {

    private static final long serialVersionUID = -3052415263460231775L;

    @JSONField(name = "data")
    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }
}
