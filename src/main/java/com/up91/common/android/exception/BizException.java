package com.up91.common.android.exception;

/**
 * A business error the server reported; code is the server's Code.
 */
public class BizException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public int code;

	public BizException(String msg) {
		super(msg);
	}
}
