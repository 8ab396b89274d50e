/*
 * Reads event settings from JSON and asset files. getEventData finds a per-event object under
 * "extr", and falls back to JSON stored as a string in its "extend" field. getEventValue prefers a
 * map's "event_value" over the JSON one, and readFileToString loads an asset as a single string.
 * The methods are static and share no state.
 */
package com.elvano.adsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject getEventData(String eventId, JSONObject jsonData) {
        if (TextUtils.isEmpty(eventId)) {
            AdLog.e("getEventData", "eventId is null");
            return null;
        }

        if (jsonData == null) {
            AdLog.e("getEventData", "jsonData is null");
            return null;
        }
        JSONObject extrData = jsonData.optJSONObject("extr");
        if (extrData == null) {
            return null;
        }

        JSONObject eventJo = extrData.optJSONObject(eventId);

        if (eventJo == null) {

            // Fallback: "extend" holds JSON as a string, so it is parsed and searched for the same
            // key. A parse failure is printed and the method returns null.
            try {
                String strEx = extrData.optString("extend");
                if (!TextUtils.isEmpty(strEx)) {
                    JSONObject jo = new JSONObject(strEx);
                    if (jo != null) {
                        eventJo = jo.optJSONObject(eventId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eventJo;
    }

    public static String getEventValue(JSONObject jsonDatae, Map<String, String> map) {

        String mEventValue = null;
        if (map != null) {
            mEventValue = map.get("event_value");
        }
        // The map value wins unless it is null or empty. optString returns an empty string, not
        // null, when the key is absent.
        if (TextUtils.isEmpty(mEventValue) && jsonDatae != null) {
            mEventValue = jsonDatae.optString("event_value");
        }
        return mEventValue;

    }

    public static String readFileToString(Context context,String mFileName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(mFileName);

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // readLine drops line terminators, so lines are joined with nothing between them. If
            // reading fails, the text read before the failure is kept.
            String data = reader.readLine();
            while (data != null) {
                result = result + data;
                data = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes every space, including any inside JSON string values.
        String jo = result.replace("\n", "").replace(" ", "").replace("\t", "").replace("\r", "");
        AdLog.d("JsonUtil","readFileToString jo="+jo);
        return jo;


    }

}
