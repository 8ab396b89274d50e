package com.elvano.bcore.utils;

public class StringUtil {

    /** The value's text; null stays null. */
    public static String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
