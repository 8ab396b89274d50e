/*
 * Integer sizes; SIZE_44 and SIZE_44_2 are separate constants that hold the same 44.
 */
package com.elvano.sdk.platform.strings;

public class DimensionConstants {

    public static final int SIZE_28 = 28;
    public static final int SIZE_30 = 30;
    public static final int SIZE_44 = 44;
    public static final int SIZE_44_2 = 44;
}
