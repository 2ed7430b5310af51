/*
 * Carries the credentials and app identity for one login. One of four constructors fills it,
 * depending on whether a username and password are known, a userKey with mapping and access token,
 * or both. Three constructors copy appId, appSecret and platcode from an AppEntity, and the fourth
 * takes them as arguments. isCanLogin and setLogout both act on the password: logging out clears
 * it, so the object no longer qualifies for a password login.
 */
package com.nd.up91.biz.data.dto;

import com.nd.up91.biz.data.entity.AppEntity;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class LoginInfo implements Serializable{
	private short appId;
	private String username;
	private String password;
	private String userKey;
	private int userMapping;
	private String appSecret;
	private String platcode;
	private String accessToken;

	public LoginInfo(String username , String password , AppEntity entity){
		// The int id is narrowed to short, so ids above 32767 wrap; for example 70000 becomes
		// 4464.
		this.appId = (short)entity.getAppId();
		this.username = username;
		this.password = password;
		this.appSecret = entity.getAppSecret();
		this.platcode = entity.getPlatcode();
	}

	public LoginInfo(String userKey , int userMapping , String accessToken , AppEntity entity){
		this.appId = (short)entity.getAppId();
		this.userKey = userKey;
		this.userMapping = userMapping;
		this.appSecret = entity.getAppSecret();
		this.platcode = entity.getPlatcode();
		this.accessToken = accessToken;
	}
	
	public LoginInfo(String username , String password , String userKey , int userMapping, String accessToken, AppEntity entity){
		this.appId = (short)entity.getAppId();
		this.username = username;
		this.password = password;
		this.userKey = userKey;
		this.userMapping = userMapping;
		this.appSecret = entity.getAppSecret();
		this.platcode = entity.getPlatcode();
		this.accessToken = accessToken;
	}
	
	public LoginInfo(short appId, String appSecret, String platcode , String username , String password) {
		this.appId = appId;
		this.username = username;
		this.password = password;
		this.appSecret = appSecret;
		this.platcode = platcode;
	}
	
	/**获取用户名*/
	public String getUsername() {
		return username;
	}
	
	/**获取用户密码*/
	public String getPassword() {
		return password;
	}
	
	/**获取应用Id*/
	public short getAppId() {
		return appId;
	}
	
	/**获取appSecret*/
	public String getAppSecret() {
		return appSecret;
	}
	
	/**获取平台代码*/
	public String getPlatcode() {
		return platcode;
	}
	
	public void setLogout(){
		// Only the password is cleared; username, userKey and accessToken stay set.
		this.password = null;
	}
	
	/**通过检测用户名和密码判断是否可以登陆*/
	public boolean isCanLogin() {
		// Null and the empty string both count as missing, while a string of spaces counts as
		// present.
		return !StringUtils.isEmpty(username) && !StringUtils.isEmpty(password);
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


	public String getAccessToken() {
		return accessToken;
	}


	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	
}
