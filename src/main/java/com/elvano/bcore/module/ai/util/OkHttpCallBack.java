/*
 * Result callback: a parsed JSON object, or a failure code and message.
 */
package com.elvano.bcore.module.ai.util;

import org.json.JSONObject;

public interface OkHttpCallBack {

    void onSuccess(JSONObject jsonObject);

    void onFailure(int code, String msg);
}
