package com.up91.common.android.exception;

/**
 * Expected data is missing or could not be read.
 */
public class NullDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NullDataException() {
		super("获取数据失败");
	}

	public NullDataException(String msg) {
		super(msg);
	}

	public NullDataException(Throwable cause) {
		super("获取数据失败", cause);
	}
}
