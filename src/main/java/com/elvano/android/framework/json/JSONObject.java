package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object as a map in key order. Nested objects and arrays are JSONObject and JSONArray;
 * toString gives the JSON text.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    /**
     * Null when absent; other values as their text (objects and arrays as JSON).
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JsonUtils.parseObject((String) value);
        }
        return new JSONObject((Map<String, Object>) value);
    }

    @SuppressWarnings("unchecked")
    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            return JsonUtils.parseObject((String) value, JSONArray.class);
        }
        return new JSONArray((List<Object>) value);
    }

    @Override
    public String toString() {
        return JsonUtils.toJSONString(this);
    }
}
