package com.up91.android.domain.exception;

/**
 * A quiz type this app has no answer for.
 */
public class UnsupportedQuizTypeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedQuizTypeException() {
        super();
    }
}
