package com.up91.common.android.exception;

/**
 * No usable access token: renewing failed or gave the same token again.
 */
public class NullAccessTokenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NullAccessTokenException(String accessToken) {
		super("access token unusable: " + accessToken);
	}
}
