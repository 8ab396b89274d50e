package com.elvano.bcore.utils;

import com.elvano.android.framework.CryptUtils;

public class EncryptUtils {

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String MD5(String text) {
        return CryptUtils.getMD5(text);
    }
}
