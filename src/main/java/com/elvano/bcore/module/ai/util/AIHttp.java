/*
 * Sends a GET request through BCoreHttp, logs the URL, the parameters and the raw result, and
 * hands the parsed JSON object to the caller's callback.
 */
package com.elvano.bcore.module.ai.util;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

import org.json.JSONObject;

public class AIHttp {
    public static void getUrl(String url, Map<String, String> params, final AICallBack callBack) {
        BCoreLog.d("AIModule getUrl url == " + url);
        BCoreLog.d("AIModule getUrl params == " + params);
        // The same URL fills all three slots of the URL array that BCoreHttp.send takes.
        String[] urls = new String[]{url, url, url};
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, urls, params, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                try {
                    BCoreLog.d("AIModule getUrl callBack:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    callBack.callBack(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("AIModule getUrl 解析参数异常");
                }
            }
        });
    }
}
