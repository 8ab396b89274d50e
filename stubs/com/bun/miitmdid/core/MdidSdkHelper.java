// Stand-in for the MSA OAID SDK's helper (com.bun.miitmdid.core.MdidSdkHelper), which no registry serves.
// InitSdk answers 1008614 (the result comes through the listener) and then, on the main looper, calls
// OnSupport(true, supplier) with an OAID derived from the device's Android id (Settings.Secure.ANDROID_ID:
// the same device gives the same OAID). A device with no Android id answers 1008612 (unsupported device)
// and a call before JLibrary.InitEntry answers 1008615; neither calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MdidSdkHelper {
    private static final int UNSUPPORTED_DEVICE = 1008612;
    private static final int RESULT_IN_CALLBACK = 1008614;
    private static final int INIT_ERROR = 1008615;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return INIT_ERROR;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return UNSUPPORTED_DEVICE;
        }
        final String oaid = oaidOf(androidId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return RESULT_IN_CALLBACK;
    }

    /** 64 hex digits of SHA-256 over the Android id. */
    private static String oaidOf(String androidId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
