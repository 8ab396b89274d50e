package com.elvano.sdk.platform.module.base;

/**
 * Anti-addiction status of a player: is_fcm 1 means the limits apply, is_adult 1 an adult.
 */
public class GuestModeFCMStatus {

    private int is_fcm;

    private int is_adult;

    public int getIs_fcm() {
        return is_fcm;
    }

    public int getIs_adult() {
        return is_adult;
    }
}
