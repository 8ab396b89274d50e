/*
 * Pairs a login type string with the AccountData it applies to, both bound by @JSONField to the
 * keys login_type and login_data. AccountRestoreResponse carries it under data.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

public class AccountRestore implements Serializable {


    private static final long serialVersionUID = -792018157579225931L;
    @JSONField(name = "login_type")
    private String login_type;

    @JSONField(name = "login_data")
    private AccountData login_data;

    public AccountData getLogin_data() {
        return login_data;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_data(AccountData login_data) {
        this.login_data = login_data;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    @Override
    public String toString() {
        // Embeds login_data through AccountData.toString wrapped in quotes, so a missing value
        // reads login_data='null'.
        return "AccountRestore{" +
                "login_type='" + login_type + '\'' +
                ", login_data='" + login_data + '\'' +
                '}';
    }
}
