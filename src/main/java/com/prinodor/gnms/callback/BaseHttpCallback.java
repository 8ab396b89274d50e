package com.prinodor.gnms.callback;

/**
 * Receives one request's result on the main thread; T is read from the subclass's type argument.
 */
public abstract class BaseHttpCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * e is null when an answer came but was not usable.
     */
    public abstract void onRequestFailed(Exception e);
}
