/*
 * Adds a data payload, bound to the key data as one AccountRestore, to the status and desc of
 * BaseResponse; the payload stays null until set.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

public class AccountRestoreResponse extends BaseResponse {
    private static final long serialVersionUID = -116576764687158851L;
    @JSONField(name = "data")
    private AccountRestore data;

    public AccountRestore getData() {
        return data;
    }

    public void setData(AccountRestore data) {
        this.data = data;
    }
}
