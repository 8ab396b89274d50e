package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array as a list. toString gives the JSON text.
 */
public class JSONArray extends ArrayList<Object> {

    public JSONArray() {
    }

    public JSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public String toString() {
        return JsonUtils.toJSONString(this);
    }
}
