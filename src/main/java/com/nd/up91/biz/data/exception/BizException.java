/*
 * Application error that carries a numeric code and a message. The one-argument form uses code -1,
 * a null message is replaced by a default retry prompt, and getMessage returns the stored text.
 */
package com.nd.up91.biz.data.exception;

import com.foxykeep.datadroid.exception.CustomRequestException;

public class BizException extends CustomRequestException{
	private static final String DEFAULT_MESSAGE = "操作失败，请重试";
	private int code;
	private String message;

	public BizException(String message) {
		this(-1, message);
	}

	public BizException(int code, String message) {
		super();
		this.code = code;
		this.message = null == message ? DEFAULT_MESSAGE : message;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
