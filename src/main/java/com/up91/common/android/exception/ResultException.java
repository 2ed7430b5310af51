package com.up91.common.android.exception;

/**
 * A server result that could not be understood.
 */
public class ResultException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ResultException(String msg) {
		super(msg);
	}
}
