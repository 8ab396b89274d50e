package com.prinodor.deeplink.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.prinodor.deeplink.utils.DeepLinkLog;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Reads a deep link from the clipboard, decodes and encodes its base64 text and builds the report
 * sent to the deep-link server.
 */
public class DeepLinkUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The clipboard's text, "" when it holds none. */
    public static String getClipboardContent(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(activity);
        return text == null ? "" : text.toString().trim();
    }

    /** The text of base64, "" when it is empty or not base64. */
    public static String base64Decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            DeepLinkLog.d("base64Decode: not base64: " + base64);
            return "";
        }
    }

    public static String base64Encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** The deep-link JSON object inside the decoded clipboard text, "" when it holds none. */
    public static String getClipboardValue(String decodedClip) {
        if (TextUtils.isEmpty(decodedClip)) {
            return "";
        }
        int start = decodedClip.indexOf('{');
        int end = decodedClip.lastIndexOf('}');
        return start < 0 || end < start ? "" : decodedClip.substring(start, end + 1);
    }

    /** The report of one deep link: the game's ids, this device and the deep link's data. */
    public static String getRequestJson(Activity activity, String opId, String packageName, String gameId,
                                        String gameVersion, String deepLinkJson) {
        JSONObject json = new JSONObject();
        try {
            json.put("op_id", opId);
            json.put("package_name", packageName);
            json.put("game_id", gameId);
            json.put("game_version", gameVersion);
            json.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("deeplink_data", new JSONObject(deepLinkJson));
        } catch (Exception e) {
            DeepLinkLog.d("getRequestJson: " + e.getMessage());
        }
        return json.toString();
    }
}
