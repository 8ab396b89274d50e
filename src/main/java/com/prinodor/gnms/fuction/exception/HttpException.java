package com.prinodor.gnms.fuction.exception;

import java.io.IOException;

/**
 * A request whose answer cannot be used.
 */
public class HttpException extends IOException {

    public HttpException(String message) {
        super(message);
    }
}
