/*
 * Fixed text sizes; numbered suffixes mark separate constants that hold the same value, as
 * SIZE_14, SIZE_14_2 and SIZE_14_3 all do.
 */
package com.elvano.sdk.platform.strings;

public class TextSizeConstants {

    public static final int SIZE_14 = 14;
    public static final int SIZE_14_2 = 14;
    public static final int SIZE_14_3 = 14;
    public static final int SIZE_12 = 12;
    public static final int SIZE_10 = 10;
    public static final int SIZE_10_2 = 10;
    public static final int SIZE_12_2 = 12;
}
