/*
 * Holds a logged-in session, mapped to JSON and, through @Id and @Unique, to a stored row keyed by
 * id with sessionId kept distinct across rows. The constructor sets sequence to 1 and isResetLock
 * to "0", so a fresh object holds those values until a setter or the parser overwrites them.
 */
package com.elvano.sdk.platform.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.platform.module.base.Action;

public class Session {

    @Id
    private int id;
    private String uuid;
    private String username;
    //可选字段,昵称
    private String nickname;
    //登录类型
    private int type;
    /**
     * Unique in storage, so saving a second row with the same sessionId conflicts with the first.
     */
    @Unique
    private String sessionId;
    private String sessionKey;
    private String loginTs;
    private String token;
    //扩展参数
    @JSONField(name = "extend_param")
    private Action action;
    //结束时间
    @JSONField(name="end_time")
    private String endTime;

    //默认为1
    private int sequence;

    //判断是否锁定账号与强制修改密码
    @JSONField(name = "is_reset_lock")
    private String isResetLock= "0";

    /**
     * Bound to the key restore_token, and the constructor does not set it, so it is null until
     * supplied.
     */
    @JSONField(name="restore_token")
    private String restoreToken;

    public Action getAction() {
        return action;
    }

    public String getEndTime() {
        return endTime;
    }

    public Session(){
        sequence=1;
        isResetLock= "0";
    }

    public int getId() {
        return id;
    }

    public String getIsResetLock() {
        return isResetLock;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRestoreToken() {
        return restoreToken;
    }

    public int getSequence() {
        return sequence;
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

    public int getType() {
        return type;
    }

    public String getUsername() {
        // Returns an empty string for a null username, so callers can use the result without a
        // null check, while the stored field itself stays null.
        return username==null?"":username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAction(Action action) {
        this.action = action;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setIsResetLock(String isResetLock) {
        this.isResetLock = isResetLock;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRestoreToken(String restoreToken) {
        this.restoreToken = restoreToken;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
