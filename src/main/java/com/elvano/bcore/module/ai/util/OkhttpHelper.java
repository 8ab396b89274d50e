/*
 * Wraps one shared OkHttpClient for three kinds of calls: form or query-string requests and raw
 * JSON posts whose body goes to a BaseHttpCallback, JSON posts with an Authorization header whose
 * parsed JSONObject goes to an OkHttpCallBack, and server-sent-event streams relayed to an
 * AISseCallBack. Each public entry point builds a Request through one of the buildRequest
 * overloads and hands it to a request or sseRequest method that enqueues it asynchronously. On the
 * two request paths, an I/O failure re-enqueues the same Request with an attempt counter until the
 * counter passes maxTryCount, which every request made through the singleton shares. Only the
 * BaseHttpCallback path posts its results to the main thread through mHandler; the other two call
 * their callbacks from OkHttp's threads.
 */
package com.elvano.bcore.module.ai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinodor.gnms.callback.BaseHttpCallback;
import com.prinodor.gnms.fuction.exception.HttpException;
import com.prinodor.gnms.fuction.utils.YZUtils;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import org.json.JSONArray;
import org.json.JSONObject;

public class OkhttpHelper {

    private static String TAG = "AIModule Okhttp";

    /**
     * Media type for every body built from a JSON string or array, including the SSE body; it also
     * fixes the body's charset to UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built once in the constructor, so every call and every event stream shares its connection
     * pool and timeouts.
     */
    private OkHttpClient mHttpClient;
    /**
     * Bound to the main looper, so the Runnables posted by callbackSuccess and
     * callbackRequestFailed run on the UI thread.
     */
    private Handler mHandler;
    private static OkhttpHelper mInstance;
    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 30;
    /**
     * HTTP status codes checked when a BaseHttpCallback request gets an unsuccessful response.
     */
    private static final int TOKEN_MISSING = 401;
    private static final int TOKEN_ERROR = 402;
    private static final int TOKEN_EXPIRE = 403;

    private enum HttpMethodType {
        GET, POST
    }

    /**
     * Creates the single instance lazily; synchronized so two threads calling it for the first
     * time at once cannot each build a client.
     */
    public static synchronized OkhttpHelper getInstance() {
        if(mInstance == null) {
            mInstance = new OkhttpHelper();
        }
        return mInstance;
    }

    /**
     * Selects how the BaseHttpCallback handler reads a successful body: as a String, or decoded
     * into a Bitmap. Every public get and post here passes STRING_TYPE.
     */
    private static final int STRING_TYPE = 1;
    private static final int IMAGE_TYPE = 2;
    /**
     * Each request counts its own attempts from 1. With the default 2, one request gets up to
     * three attempts: attempts 1 and 2 retry, and attempt 3 fails.
     */
    private int maxTryCount = 2;
    /**
     * Private, so callers go through getInstance; the client and the main-thread handler are
     * created here once.
     */
    private OkhttpHelper() {
        mHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a GET whose query string comes from map and delivers the response body as a String
     * through callback.
     */
    public <T> void get(String url, Boolean isEncode, Map<String, Object> map, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, isEncode, map);
        request(request, callback,STRING_TYPE);
    }

    public <T> void get(String url, Map<String, Object> map, final BaseHttpCallback<T> callback) {
        Request request = buildGetRequest(url, false, map);
        request(request, callback,STRING_TYPE);
    }

    /**
     * A null map still gives the URL a trailing "?" (see buildUrlParams).
     */
    public <T> void get(String url, final BaseHttpCallback<T> callback) {
        get(url, null, callback);
    }

    /**
     * Sends map as a form-encoded body; null values are sent as empty strings.
     */
    public <T> void post(String url, Map<String, Object> map, final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, false, map);
        request(request, callback,STRING_TYPE);
    }

    /**
     * Posts the array serialized as JSON text, with no extra headers.
     */
    public <T> void post(String url, JSONArray mJSONArray , final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, mJSONArray);
        request(request, callback,STRING_TYPE);
    }
    public <T> void post(String url, String json , final BaseHttpCallback<T> callback) {
        Request request = buildPostRequest(url, json);
        request(request, callback,STRING_TYPE);
    }
    /**
     * Unlike the other posts, this one adds Content-Type and Authorization headers and reports
     * through OkHttpCallBack, whose onSuccess receives the body parsed as a JSONObject.
     */
    public <T> void post(String url, String json,String header , final OkHttpCallBack callBack) {
        Request request = buildPostRequest(url, json,header);
        request(request, callBack);
    }

    /**
     * Opens a server-sent-event stream: a JSON POST asking for text/event-stream, with header used
     * as the Authorization value. Nothing is retried on this path; a failure reaches
     * callBack.onFailure once.
     */
    public void Sse(String url, String json,String header, final AISseCallBack callBack){
        Request request = buildSseRequest(url, json,header);
        sseRequest(request, callBack);
    }

    private Request buildSseRequest(String url, String json,String header) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.addHeader("Accept", "text/event-stream");
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Authorization", header);
        BCoreLog.d(TAG, "http post url:" + url);
        BCoreLog.d(TAG, "http post params:" + json);
        builder.post(RequestBody.create(JSON, json));
        return builder.build();
    }

    private Request buildPostRequest(String url, Boolean isEncode, Map<String, Object> map) {
        return buildRequest(url, isEncode, HttpMethodType.POST, map);
    }
    private Request buildPostRequest(String url, JSONArray mJSONArray) {
        return buildRequest(url, HttpMethodType.POST, mJSONArray);
    }
    private Request buildPostRequest(String url, String json) {
        return buildRequest(url, HttpMethodType.POST, json);
    }
    private Request buildPostRequest(String url, String json,String header) {
        return buildRequest(url, HttpMethodType.POST, json,header);
    }

    private Request buildGetRequest(String url, Boolean isEncode, Map<String, Object> map) {
        return buildRequest(url, isEncode, HttpMethodType.GET, map);
    }

    /**
     * Only this overload uses the method type to shape the request: POST puts map in a form body,
     * while GET rewrites the URL with buildUrlParams and replaces the URL set on the builder.
     */
    private Request buildRequest(String url, Boolean isEncode, HttpMethodType methodType, Map<String, Object> map) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (methodType == HttpMethodType.POST) {
            // On the POST path map must not be null, because it is logged with toString() before
            // the body is built.
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + map.toString());
            builder.post(builderFormData(map));
        } else if (methodType == HttpMethodType.GET) {
            url = buildUrlParams(url, map);
            BCoreLog.d(TAG, "http get url:" + url);
            builder.url(url);
            builder.get();
        }
        return builder.build();
    }
    private Request buildRequest(String url, HttpMethodType methodType, JSONArray mJSONArray) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (methodType == HttpMethodType.POST) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + mJSONArray.toString());
            builder.post(RequestBody.create(JSON, mJSONArray.toString()));
        } else if (methodType == HttpMethodType.GET) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + mJSONArray.toString());
            builder.post(RequestBody.create(JSON, mJSONArray.toString()));
        }
        return builder.build();
    }

    private Request buildRequest(String url, HttpMethodType methodType, String json,String header) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Authorization", header);
        if (methodType == HttpMethodType.POST) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + json);
            builder.post(RequestBody.create(JSON, json));
        } else if (methodType == HttpMethodType.GET) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + json);
            builder.post(RequestBody.create(JSON, json));
        }
        return builder.build();
    }

    private Request buildRequest(String url, HttpMethodType methodType, String json) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (methodType == HttpMethodType.POST) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + json);
            builder.post(RequestBody.create(JSON, json));
        } else if (methodType == HttpMethodType.GET) {
            BCoreLog.d(TAG, "http post url:" + url+"    params:" + json);
            builder.post(RequestBody.create(JSON, json));
        }
        return builder.build();
    }


    /**
     * Adds each entry as a form field. A null value is sent as an empty string, and a null or
     * empty map gives an empty form body.
     */
    private RequestBody builderFormData(Map<String, Object> map) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue().toString();
                formBuilder.add(entry.getKey(), value);
            }
        }
        return formBuilder.build();
    }

    private String buildUrlParams(String url, Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>(1);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            sb.append(entry.getKey()).append("=").append(value).append("&");
        }
        // drop the trailing "&" (nothing to drop when there are no params)
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (url.indexOf("?") > 0) {
            url += "&";
        } else {
            url += "?";
        }
        url = url + sb.toString();
        return url;
    }

    /**
     * Affects every later attempt check on the singleton, including requests already in flight,
     * because onFailure reads the field only when it fires.
     */
    public void setMaxTryCount(int count) {
        this.maxTryCount = count;
    }

    /**
     * Each call creates a new EventSource from the shared client and does not keep it. The only
     * handle callers receive is the EventSource passed to callBack.onEvent.
     */
    private void sseRequest(final Request request, final AISseCallBack callBack) {
        EventSources.createFactory(mHttpClient).newEventSource(request, new EventSourceListener() {

            @Override
            public void onOpen(EventSource eventSourceListener, Response response) {
                super.onOpen(eventSourceListener, response);
                BCoreLog.d("AIModule sseRequest onOpen");
                callBack.onOpen();
            }

            @Override
            public void onEvent(EventSource eventSourceListener, String id, String type, String data) {
                super.onEvent(eventSourceListener, id, type, data);
                // Events whose data is null or empty are dropped and never reach the callback.
                if (!TextUtils.isEmpty(data)){
                    BCoreLog.d("AIModule sseRequest onEvent data = " + data);
                    callBack.onEvent(eventSourceListener, data);
                }
            }

            @Override
            public void onClosed(EventSource eventSourceListener) {
                super.onClosed(eventSourceListener);
                BCoreLog.d("AIModule sseRequest onClosed");
                callBack.onClosed();
            }

            @Override
            public void onFailure(EventSource eventSourceListener, Throwable t, Response response) {
                super.onFailure(eventSourceListener, t, response);
                // response is null when the connection itself failed
                int code = response == null ? -1 : response.code();
                // Without a response, the throwable's text is logged instead. Only the code goes
                // to the callback, and it is -1 when no response arrived.
                String message = response == null ? String.valueOf(t) : response.message();
                BCoreLog.d("AIModule sseRequest onFailure code = " + code+",msg = " + message);
                callBack.onFailure(code);
            }
        });
    }

    /**
     * Starts the OkHttpCallBack path at attempt 1.
     */
    private void request(final Request request, final OkHttpCallBack callBack) {
        request(request, callBack, 1);
    }

    private void request(final Request request, final OkHttpCallBack callBack, final int attempt) {
        mHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only I/O failures with no response at all are retried. Error status codes arrive
                // in onResponse and are not retried. After the last attempt the callback gets code
                // -1.
                if(attempt > maxTryCount) {
                    BCoreLog.e(TAG, "requestFailed");
                    e.printStackTrace();
                    callBack.onFailure(-1,"请求失败");
                } else {
                    request(request, callBack, attempt + 1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success means a 2xx status. The body is read once with string(), which also
                // closes it. A body that is not a JSON object, or any exception thrown by
                // onSuccess itself, lands in the catch and is reported as code -2.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        BCoreLog.d(TAG, "onResponse = " + result);
                        callBack.onSuccess(new JSONObject(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFailure(-2,"onResponse 数据转换异常");
                    }
                } else {
                    // Closing releases the connection; code() and message() stay readable
                    // afterwards because they are held on the Response, not on its body.
                    response.close();
                    callBack.onFailure(response.code(),response.message());
                }
            }
        });
    }
    /**
     * Counts attempts per request, starting at 1. The limit check in onFailure uses this count.
     */
    private <T> void request(final Request request, final BaseHttpCallback<T> callback,final int type) {
        request(request, callback, type, 1);
    }

    /**
     * Results go through callbackSuccess and callbackRequestFailed, which post to the main thread.
     * So callback methods run on the UI thread even though this listener runs on an OkHttp worker.
     */
    private <T> void request(final Request request, final BaseHttpCallback<T> callback,final int type, final int attempt) {
        mHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Same limit as the OkHttpCallBack path. The final failure passes the IOException
                // on to onRequestFailed.
                if(attempt <= maxTryCount) {
                    BCoreLog.e(TAG, "requestFailed and try again");
                    request(request, callback,type, attempt + 1);
                } else {
                    BCoreLog.e(TAG, "requestFailed");
                    callbackRequestFailed(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The callback's generic type argument, read through YZUtils, is only
                    // consulted by the IMAGE_TYPE branch.
                    Class<?> clazz = YZUtils.getGenericsType(callback);
                    BCoreLog.d(TAG, "class type:" + clazz);
                    switch (type) {
                        case STRING_TYPE:
                            try {
                                String result = response.body().string();
                                BCoreLog.d(TAG, "onResponse = " + result);
                                    // T must be String for STRING_TYPE requests: the body is
                                    // handed over as a String through an unchecked cast.
                                    callbackSuccess(callback, (T) result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed body read reports null rather than the exception.
                                callbackRequestFailed(callback,null);
                            }
                            break;
                        case IMAGE_TYPE:
                            // IMAGE_TYPE requires T to be Bitmap; otherwise HttpException is
                            // thrown out of onResponse and no callback method is called from this
                            // branch. BitmapFactory returns null for bytes it cannot decode, and
                            // that null is passed to onSuccess.
                            if(clazz.getName().equals(Bitmap.class.getName())) {
                                byte[] bytes = response.body().bytes();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                callbackSuccess(callback, (T) bitmap);
                            }else {
                                throw new HttpException("func getImage'T should be Bitmap,but is not!");
                            }
                            break;
                    }

                } else {
                    response.close();
                    // Any non-2xx status, the token codes included, ends in onRequestFailed with a
                    // null exception. The status code itself is not passed on.
                    if(response.code()==TOKEN_ERROR || response.code()==TOKEN_EXPIRE ||response.code()==TOKEN_MISSING){
                        callbackRequestFailed(callback,null);
                    }else {
                        callbackRequestFailed(callback,null);
                    }

                }
            }
        });
    }

    private void callOpen(final AISseCallBack callBack) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                callBack.onOpen();
            }
        });
    }
    private void callEvent(final AISseCallBack callBack,final EventSource eventSource,final String data) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                callBack.onEvent(eventSource,data);
            }
        });
    }
    private void callClosed(final AISseCallBack callBack) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                callBack.onClosed();
            }
        });
    }

    private void callFailure(final AISseCallBack callBack,final int code) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * Posts to the main looper so onRequestFailed runs on the UI thread. e is null for bad
     * statuses and failed body reads, and holds the IOException after the last retry.
     */
    private void callbackRequestFailed(final BaseHttpCallback callback, final Exception e) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                callback.onRequestFailed(e);
            }
        });
    }

    /**
     * Posts onSuccess to the main looper. The result is delivered as given, which can be null for
     * an image that could not be decoded.
     */
    private <T> void callbackSuccess(final BaseHttpCallback<T> callback, final T result) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
