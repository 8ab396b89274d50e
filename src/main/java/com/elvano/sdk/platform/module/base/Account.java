/*
 * Entity for the account table, mapped by the db framework's annotations: id is the @Id, and guest
 * and loginTime map to the explicit columns "is_guest" and "login_time". Identity fields have
 * getters only, so their values come from the database layer. Only sessionId, sessionKey, token
 * and sequence can be set in code.
 */
package com.elvano.sdk.platform.module.base;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;

/**
 * A row of the old account table. Its session fields lived in SharedPreferences; InitManager moves
 * the rows into Accounts once and drops the table.
 */
@Table(name = "account")
public class Account {

    /**
     * The id has no accessor; it is only used by the database mapping.
     */
    @Id
    private int id;

    private String uuid;

    private String username;

    private String password;

    @Column(column = "is_guest")
    private boolean guest;

    @Column(column = "login_time")
    private long loginTime;

    /**
     * The session fields and sequence are the only mutable state, filled in by callers rather than
     * read from named columns.
     */
    private String sessionId;

    private String sessionKey;

    private String token;

    private int sequence;

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isGuest() {
        return guest;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
