package com.elvano.h5sdklib.utils;

/**
 * State of the H5 view shared by the module and its activity.
 */
public class Config {
    /** True while a DialogView is on screen; remove() clears it. */
    public static boolean isMainViewShowing = false;
}
