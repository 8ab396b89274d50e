package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * Receives one request's result on the main thread. T is read from the subclass's type argument:
 * the answer's body is parsed into it, or handed over as the raw text when T is String.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    public RequestCallBack(Object userTag) {
    }

    /**
     * Before the request goes out.
     */
    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    /**
     * error carries the HTTP status (0 when no answer came); msg says what went wrong.
     */
    public void onFailure(HttpException error, String msg) {
    }

    public void onCancelled() {
    }
}
