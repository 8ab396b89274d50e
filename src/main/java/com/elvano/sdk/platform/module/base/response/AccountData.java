/*
 * Holds the login fields of one account as plain strings, read and written only through its
 * getters and setters. AccountRestore nests it as login_data, and AccountRestoreResponse carries
 * that under data. Because it is Serializable, an instance can be passed whole, and toString
 * renders every field.
 */
package com.elvano.sdk.platform.module.base.response;

import java.io.Serializable;

public class AccountData implements Serializable {

    /**
     * This is the fixed serialization version, and changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1086733115265319345L;
    private String uuid;
    private String username;
    private String sessionId;
    private String sessionKey;
    private String loginTs;
    private String token;
    private String extend_param;
    private String google_refund_orders;
    private String is_reset_lock;

    public String getExtend_param() {
        return extend_param;
    }

    public String getGoogle_refund_orders() {
        return google_refund_orders;
    }

    public String getIs_reset_lock() {
        return is_reset_lock;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExtend_param(String extend_param) {
        this.extend_param = extend_param;
    }

    public void setGoogle_refund_orders(String google_refund_orders) {
        this.google_refund_orders = google_refund_orders;
    }

    public void setIs_reset_lock(String is_reset_lock) {
        this.is_reset_lock = is_reset_lock;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Concatenates each field in declaration order, and a null field prints as the word null
        // inside the quotes, e.g. uuid='null'.
        return "AccountData{" +
                "uuid='" + uuid + '\'' +
                ", username='" + username + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", loginTs='" + loginTs + '\'' +
                ", token='" + token + '\'' +
                ", extend_param='" + extend_param + '\'' +
                ", google_refund_orders='" + google_refund_orders + '\'' +
                ", is_reset_lock='" + is_reset_lock + '\'' +
                '}';
    }
}
