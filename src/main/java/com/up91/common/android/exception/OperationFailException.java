package com.up91.common.android.exception;

/**
 * The server did not carry out an operation.
 */
public class OperationFailException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public OperationFailException() {
		super("操作失败");
	}

	public OperationFailException(String msg) {
		super(msg);
	}

	public OperationFailException(Throwable cause) {
		super("操作失败", cause);
	}
}
