/*
 * Replacement for the DataDroid library (com.foxykeep.datadroid), written from the app's calls.
 */
package com.foxykeep.datadroid.exception;

/**
 * The reply came but could not be made into data.
 */
public class DataException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataException(String message) {
        super(message);
    }
}
