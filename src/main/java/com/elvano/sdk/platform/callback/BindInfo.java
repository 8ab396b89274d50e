/*
 * Plain holder handed to BindCallback: the account's uuid, the phone or account name it is bound
 * to, and the bind flag. The empty constructor leaves both names null and bind false until the
 * setters fill them.
 */
package com.elvano.sdk.platform.callback;

/**
 * The account and the name (phone or account) it is bound to.
 */
public class BindInfo {

    private String uuid;

    private String userName;

    private boolean bind;

    public BindInfo() {
    }

    public BindInfo(String uuid, String userName, boolean bind) {
        this.uuid = uuid;
        this.userName = userName;
        this.bind = bind;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
