/*
 * Each getInstance call builds a new helper around the clipboard service; copy replaces the
 * primary clip with a plain-text clip labelled "text".
 */
package com.elvano.sdk.platform.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard.
 */
public final class ClipboardHelper {

    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        // Takes the application context, so the helper keeps no activity alive.
        return new ClipboardHelper(context.getApplicationContext());
    }

    public void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
