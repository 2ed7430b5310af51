/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.exception;

/**
 * The HTTP call failed: no connection, an I/O error, or a reply whose status is not 2xx.
 */
public class ConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The HTTP status of the reply, or -1 when no reply came. */
    private final int mStatusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        mStatusCode = -1;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
