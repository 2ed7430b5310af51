package com.up91.android.domain.exception;

/**
 * An answer that can't be judged or submitted, such as one with nothing chosen.
 */
public class IllegalAnswerException extends Exception {

    private static final long serialVersionUID = 1L;

    public IllegalAnswerException() {
        super();
    }

    public IllegalAnswerException(String msg) {
        super(msg);
    }
}
