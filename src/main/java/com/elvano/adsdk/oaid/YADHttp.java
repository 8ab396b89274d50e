/*
 * Sends the ad module's HTTP requests through ConfigRequester.
 */
package com.elvano.adsdk.oaid;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.ConfigRequester;

/**
 * The ad module's requests, sent by the SDK's one sender.
 */
public class YADHttp {

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback) {
        // A new ConfigRequester is made for each call, and method, url, params and callback pass
        // through unchanged.
        new ConfigRequester().send(method, url, params, callback);
    }
}
