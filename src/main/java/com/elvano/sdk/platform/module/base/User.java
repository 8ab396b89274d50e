package com.elvano.sdk.platform.module.base;

/**
 * A username with its password, as registration answers it and login sends it.
 */
public class User {

    private String username;

    private String password;

    public User() {
    }

    public User(String username) {
        this.username = username;
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
