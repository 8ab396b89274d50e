/*
 * Holds the string keys under which getStatsData stores the network, time, extension, device-id
 * and build fields of its statistics map, so every writer and reader of that map uses the same
 * spelling.
 */
package com.elvano.adsdk.deeplink.utils;

public class Constant {

    public static String DS = "ds";
    public static String CLIENT_IP = "client_ip";
    public static String RECEIVE_TIME = "receive_time";
    public static String EXTEND = "extend";
    public static String UNI_DEVICE_ID = "uni_device_id";
    public static String ELVANO_ID = "elvano_id";
    public static String YZ_AD_ID = "yz_ad_id";
    public static String IS_HARMONY_OS = "is_harmony_os";
    public static String SHUMEI_ID = "shumei_id";
    public static String FRINGERPRINT_ID = "fingerprint_id";
    public static String CLIENT_ID = "client_id";
    public static String OLD_FINGERPRINT_ID = "old_fingerprint_id";
}
