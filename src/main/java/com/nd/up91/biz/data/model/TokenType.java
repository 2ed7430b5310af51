package com.nd.up91.biz.data.model;

/**
 * Kind of an AccessToken. AccessToken stores the ordinal, which is also the "type" the server
 * sends, so the order of the constants is fixed.
 */
public enum TokenType {
	/** 用户登录的 token (password) */
	USER("user"),
	/** 应用自身的 token (client_credentials)，注册与验证码用 */
	CLIENT("client");

	private final String name;

	private TokenType(String name) {
		this.name = name;
	}

	public static TokenType getType(int ordinal) {
		return values()[ordinal];
	}

	public String getName() {
		return name;
	}
}
