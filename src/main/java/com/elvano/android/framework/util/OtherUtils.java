package com.elvano.android.framework.util;

import android.content.Context;
import android.webkit.WebSettings;

public class OtherUtils {

    /**
     * The device's default WebView user agent.
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
