// Stand-in for the TapTap sign-in SDK (com.taptap.sdk.TapLoginHelper), which no registry serves.
// startTapLogin opens no TapTap app: it waits for the user's answer, which a test or the example gives with
// userConfirms(tapUser) or userCancels(); the answer goes to the registered callback on the main looper.
// A confirmed login gives an access token derived from the client id and the TapTap user (the same user
// gets the same token). startTapLogin answers onLoginError instead before init with a client id, or when
// no permission is asked for.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TapLoginHelper {
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_PARAM = 2;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static String clientId;
    private static TapLoginResultCallback callback;
    private static boolean waiting;

    public static synchronized void init(Context context, String id) {
        clientId = id;
    }

    public static synchronized void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static synchronized void startTapLogin(Activity activity, String... permissions) {
        if (TextUtils.isEmpty(clientId)) {
            answer(new AccountGlobalError(ERROR_NOT_INITIALIZED, "TapLoginHelper.init was not given a client id"));
        } else if (activity == null || permissions == null || permissions.length == 0) {
            answer(new AccountGlobalError(ERROR_PARAM, "no activity or no permission asked for"));
        } else {
            waiting = true;
        }
    }

    /** The user signs in as tapUser on the waiting login; false when no login waits. */
    public static synchronized boolean userConfirms(String tapUser) {
        if (!waiting) {
            return false;
        }
        waiting = false;
        answer(new AccessToken(hex("tap:" + clientId + ":" + tapUser)));
        return true;
    }

    /** The user backs out of the waiting login; false when no login waits. */
    public static synchronized boolean userCancels() {
        if (!waiting) {
            return false;
        }
        waiting = false;
        answer(null);
        return true;
    }

    /** A token goes to onLoginSuccess, an error to onLoginError, null to onLoginCancel. */
    private static void answer(final Object result) {
        final TapLoginResultCallback to = callback;
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (result instanceof AccessToken) {
                    to.onLoginSuccess((AccessToken) result);
                } else if (result instanceof AccountGlobalError) {
                    to.onLoginError((AccountGlobalError) result);
                } else {
                    to.onLoginCancel();
                }
            }
        });
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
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
