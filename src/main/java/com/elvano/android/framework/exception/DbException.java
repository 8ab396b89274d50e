package com.elvano.android.framework.exception;

/**
 * A failed database operation; the SQLite error is the cause.
 */
public class DbException extends Exception {

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
