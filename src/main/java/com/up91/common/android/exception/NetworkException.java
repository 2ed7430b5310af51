package com.up91.common.android.exception;

/**
 * The request failed on the network, or its response was not what the protocol says.
 */
public class NetworkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NetworkException() {
		super("网络连接失败，请稍后重试");
	}

	public NetworkException(Throwable cause) {
		super("网络连接失败，请稍后重试", cause);
	}
}
