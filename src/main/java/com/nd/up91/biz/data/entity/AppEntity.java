/*
 * Holds an app's id, secret and platform code, set once in the constructor with no setters;
 * LoginInfo copies all three when built from it.
 */
package com.nd.up91.biz.data.entity;

/**
 * 一个应用的相关信息的实体
 */
public class AppEntity {
	/** 应用ID */
	private int appId;
	/** 应用密钥 */
	private String appSecret;
	/** 平台代码 */
	private String platcode;

	public AppEntity(int appId, String appSecret, String platcode) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.platcode = platcode;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getPlatcode() {
		return platcode;
	}

}
