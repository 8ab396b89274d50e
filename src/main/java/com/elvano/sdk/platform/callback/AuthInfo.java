package com.elvano.sdk.platform.callback;

/**
 * What the game gets for a successful login: the session token, the user id and the login time.
 */
public class AuthInfo {

    private String token;

    private String uuid;

    private String loginTs;

    private boolean guest;

    public AuthInfo(String token, String uuid, String loginTs) {
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }
}
