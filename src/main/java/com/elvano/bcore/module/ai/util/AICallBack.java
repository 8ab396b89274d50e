/*
 * Receives the JSON object parsed from an HTTP response body.
 */
package com.elvano.bcore.module.ai.util;

import org.json.JSONObject;

public interface AICallBack {
    void callBack(JSONObject jsonObject);
}
