package com.elvano.android.framework.http.client;

/**
 * Holds the request methods the sender knows.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
