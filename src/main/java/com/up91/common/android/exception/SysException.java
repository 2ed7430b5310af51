package com.up91.common.android.exception;

/**
 * A failure inside the app while doing a job.
 */
public class SysException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SysException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
