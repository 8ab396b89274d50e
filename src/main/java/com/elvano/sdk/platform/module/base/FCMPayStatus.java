package com.elvano.sdk.platform.module.base;

/**
 * The anti-addiction payment limit of the current player: is_forbid 1 blocks the payment,
 * forbid_status (0..5) says which limit applies.
 */
public class FCMPayStatus {

    public int is_forbid;

    public int forbid_status;
}
