/*
 * Serializable entity for the accounts table with a getter and setter for every field, so code
 * builds or edits rows freely before saving. uuid carries @Unique, and id is the @Id key. guest
 * and loginTime keep the explicit "is_guest" and "login_time" column names. Compared with the
 * account table, the row adds type and setters for id, uuid, username, password, guest and
 * loginTime.
 */
package com.elvano.sdk.platform.module.base;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;

import java.io.Serializable;

/**
 * An account that has logged in on this device, one row a uuid in yzsdk.db. type: 1 account,
 * 2 account with password, 6 guest, 10 phone, 11 third party.
 */
@Table(name = "accounts")
public class Accounts implements Serializable {

    /**
     * A fixed value keeps already serialized instances readable while fields stay compatible;
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 4412553364279115201L;

    @Id
    private int id;

    @Unique
    private String uuid;

    private String username;

    private String password;

    private String sessionId;

    private String sessionKey;

    private String token;

    private int sequence;

    /**
     * The number is set by callers through setType. The existing comment above the class lists
     * what each value means.
     */
    private int type;

    @Column(column = "is_guest")
    private boolean guest;

    @Column(column = "login_time")
    private long loginTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
