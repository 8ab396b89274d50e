// Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent), which no registry serves. login() opens no QQ
// app: it waits for the user's answer, which a test or the example gives with userConfirms(qqUser) or
// userCancels(); the answer goes to that login's listener on the main looper. A confirmed login answers
// {"ret":0,"openid","access_token","pay_token","expires_in"}, the openid and token derived from the app id
// and the QQ user (the same user gets the same ones). login() answers onError instead when
// setIsPermissionGranted(true) was not called or the app id is not a QQ app id (digits).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {
    private static final int ERROR_NOT_PERMITTED = -1;
    private static final int ERROR_PARAM = -2;

    private static boolean permissionGranted;
    private static Tencent pending;

    private final String appId;
    private IUiListener listener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Asks the user to sign in with QQ; 0 when the request is waiting for the user, else the error code. */
    public int login(Activity activity, String scope, IUiListener uiListener) {
        int code = !permissionGranted ? ERROR_NOT_PERMITTED
                : activity == null || appId == null || !appId.matches("\\d+") ? ERROR_PARAM : 0;
        if (code != 0) {
            final UiError error = new UiError(code, code == ERROR_NOT_PERMITTED ? "not permitted" : "invalid parameter",
                    code == ERROR_NOT_PERMITTED ? "setIsPermissionGranted(true) was not called" : "app id: " + appId);
            answer(uiListener, error);
            return code;
        }
        synchronized (Tencent.class) {
            listener = uiListener;
            pending = this;
        }
        return 0;
    }

    /** The result of an activity this stand-in started: none, so nothing is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** The user signs in as qqUser on the waiting login; false when no login waits. */
    public static boolean userConfirms(String qqUser) {
        Tencent login = take();
        if (login == null) {
            return false;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", hex("openid:" + login.appId + ":" + qqUser));
            response.put("access_token", hex("token:" + login.appId + ":" + qqUser));
            response.put("pay_token", hex("pay:" + login.appId + ":" + qqUser));
            response.put("expires_in", "7776000");
            answer(login.listener, response);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The user backs out of the waiting login; false when no login waits. */
    public static boolean userCancels() {
        Tencent login = take();
        if (login == null) {
            return false;
        }
        answer(login.listener, null);
        return true;
    }

    private static synchronized Tencent take() {
        Tencent login = pending;
        pending = null;
        return login;
    }

    /** A UiError goes to onError, null to onCancel, anything else to onComplete. */
    private static void answer(final IUiListener to, final Object result) {
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (result instanceof UiError) {
                    to.onError((UiError) result);
                } else if (result == null) {
                    to.onCancel();
                } else {
                    to.onComplete(result);
                }
            }
        });
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
