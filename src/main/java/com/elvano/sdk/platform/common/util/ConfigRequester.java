/*
 * send works out the result type from the callback's class with entityType, builds an OkHttp
 * request with buildRequest and queues it on the one shared client. read turns the answer into a
 * value or an HttpException, and fail and runOnMain bring each outcome back to the main thread.
 * sendSync uses the same buildRequest and read, but it blocks and throws the HttpException to its
 * caller.
 */
package com.elvano.sdk.platform.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's one HTTP sender. POST sends the params as form fields, GET adds them to the query.
 * A 200 answer's body is parsed with JsonUtils into the callback's type argument (a String
 * argument gets the raw text). Every callback call runs on the main thread: onStart first, then
 * onSuccess, or onFailure with the HTTP status (0 when no answer came) when the request fails,
 * the answer is not 200, or its body does not parse.
 */
public class ConfigRequester {

    /**
     * Shared by every instance and created on first use in client(); that method is synchronized,
     * so calls that race still get one client.
     */
    private static OkHttpClient client;

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callback) {
        // Resolved from the callback's runtime class before any network work. An anonymous new
        // RequestCallBack<Foo>(){} yields Foo, while a raw callback yields Object.
        final Type type = entityType(callback.getClass());
        // Posted before the request is queued. Main-looper messages run in order, so onStart comes
        // before any result; called on the main thread, it runs before send returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        // enqueue calls back on OkHttp's own threads, which is why every callback goes through
        // runOnMain.
        client().newCall(buildRequest(method, url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new HttpException(0, String.valueOf(e.getMessage()), e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    // Parsing happens here on the network thread, so a large body does not block
                    // the main thread.
                    result = (T) read(response, type);
                } catch (HttpException e) {
                    fail(callback, e);
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Same as send.
     */
    public <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callback) {
        send(method, url, params, callback);
    }

    /**
     * Blocks the calling thread. Null when the body is empty.
     */
    @SuppressWarnings("unchecked")
    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> entityType) throws HttpException {
        try {
            return (T) read(client().newCall(buildRequest(method, url, params)).execute(), entityType);
        } catch (IOException e) {
            throw new HttpException(0, String.valueOf(e.getMessage()), e);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        if (method == HttpRequest.HttpMethod.GET) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (NameValuePair pair : params.getBodyParams()) {
                    query.addQueryParameter(pair.getName(), pair.getValue());
                }
            }
            return new Request.Builder().url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params.getBodyParams()) {
                // A null value is sent as an empty field ("name=") rather than being handed to
                // FormBody as null.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private static Object read(Response response, Type type) throws HttpException {
        try {
            int code = response.code();
            // The body is read before the status is checked, so error answers are also fully read
            // before the finally block closes them.
            String body = response.body() == null ? "" : response.body().string();
            if (code != 200) {
                // An empty status text becomes "HTTP " plus the code, for example "HTTP 404".
                throw new HttpException(code, response.message().isEmpty() ? "HTTP " + code : response.message());
            }
            if (type == String.class) {
                return body;
            }
            try {
                return JsonUtils.parseObject(body, (Class<?>) type);
            } catch (IllegalArgumentException e) {
                // A 200 answer whose body fails to parse still reaches onFailure, and it carries
                // code 200.
                throw new HttpException(code, "bad response body: " + e.getMessage(), e);
            }
        } catch (IOException e) {
            throw new HttpException(response.code(), String.valueOf(e.getMessage()), e);
        } finally {
            // Runs on every path, including the successful return, so each response is closed
            // once.
            response.close();
        }
    }

    private static void fail(final RequestCallBack<?> callback, final HttpException e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, e.getMessage());
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread, so nothing is posted in that case.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * RequestCallBack's T as the callback's class binds it; Object when the class leaves it open.
     */
    private static Type entityType(Class<?> callbackClass) {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        // Walks from the callback class up to RequestCallBack and records what each superclass's
        // type variables are bound to. For example, with class B extends A<String> and class A<X>
        // extends RequestCallBack<X>, B records X→String, then A records T→X.
        for (Class<?> c = callbackClass; c != null && c != RequestCallBack.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType superType = (ParameterizedType) c.getGenericSuperclass();
                TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = superType.getActualTypeArguments()[i];
                    // An argument that is itself a variable bound further down is replaced by that
                    // binding, so in that example T ends up as String rather than X.
                    bound.put(variables[i], bound.containsKey(argument) ? bound.get(argument) : argument);
                }
            }
        }
        Type type = bound.get(RequestCallBack.class.getTypeParameters()[0]);
        if (type instanceof ParameterizedType) {
            // List<Foo> becomes List.class, because parsing only takes a raw class and the element
            // type is dropped.
            type = ((ParameterizedType) type).getRawType();
        }
        // A variable left unbound, or a wildcard or array type, falls back to Object.class.
        return type instanceof Class ? type : Object.class;
    }
}
