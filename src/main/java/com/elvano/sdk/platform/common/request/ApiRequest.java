/*
 * Holds one HTTP call's method, URL, parameters and callback. send runs the call synchronously
 * through ConfigRequester and reports the parsed response or the failure to the callback on the
 * calling thread.
 */
package com.elvano.sdk.platform.common.request;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.ConfigRequester;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

import java.lang.reflect.ParameterizedType;

public class ApiRequest<T extends BaseResponse> {
    private RequestCallBack<T> callback;
    private RequestParams params;
    private HttpRequest.HttpMethod method;
    private String url;
    private String tag;

    public ApiRequest() {
    }

    public ApiRequest(HttpRequest.HttpMethod method, String url,
                      RequestParams params,
                      RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Reads T from the generic superclass, so the request object must be a subclass that supplies
     * a concrete type argument, such as an anonymous subclass; a plain ApiRequest has Object as
     * its superclass, which is not a ParameterizedType.
     */
    @SuppressWarnings("unchecked")
    private Class<T> getEntityType() {
        return (Class<T>) ((ParameterizedType) this.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }


    public String getTag() {
        return tag;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setCallback(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public void setMethod(HttpRequest.HttpMethod method) {
        this.method = method;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void send() {
        try {
            T t = new ConfigRequester().sendSync(this.method, this.url, this.params, this.getEntityType());
            // A null parsed result counts as a failure with no exception; both failure paths pass
            // an empty message.
            if (null == t) {
                this.callback.onFailure(null, "");
            } else {
                this.callback.onSuccess(t);
            }
        } catch (HttpException e) {
            e.printStackTrace();
            this.callback.onFailure(e, "");
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
