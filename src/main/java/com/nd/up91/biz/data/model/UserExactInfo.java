/*
 * Plain serializable bean that carries the fields a registration sends and the user that a user
 * lookup reads back, passed between screens and the business calls.
 */
package com.nd.up91.biz.data.model;

import java.io.Serializable;

/**
 * 用户的详细信息：注册时提交的字段，以及 /v1/user/get 读回的用户
 */
public class UserExactInfo implements Serializable {
	/**
	 * Fixed, so that a serialized instance still reads back after the fields here change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it stays null until an ID is set.
	 */
	private Long userId;
	private String userName;
	private String passWord;
	private String nickName;
	/**
	 * The session ID of a verify code image, which pairs the code the user typed with the image it
	 * was read from.
	 */
	private String sessionId;
	/**
	 * The text the user read from the verify code image.
	 */
	private String verifyCode;
	/**
	 * A primitive, so it is 0 until set.
	 */
	private long platCode;

	private String email;//邮箱
	private String ipAddress;//IP地址
	private String browser;//浏览器
	private String fromUrl;//来源地址
	private String extendFiled;//扩展字段

	/** 第三方帐号的 key 与映射类型（10 新浪，20 QQ） */
	private String userKey;
	/**
	 * 0 until set, which matches neither listed mapping.
	 */
	private int userMapping;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public long getPlatCode() {
		return platCode;
	}

	public void setPlatCode(long platCode) {
		this.platCode = platCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
	}

	public void setExtendFiled(String extendFiled) {
		this.extendFiled = extendFiled;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public int getUserMapping() {
		return userMapping;
	}

	public void setUserMapping(int userMapping) {
		this.userMapping = userMapping;
	}
}
