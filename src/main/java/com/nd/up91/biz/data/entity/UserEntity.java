/*
 * Gson target for the user that registration returns; getTypeToken gives a new TypeToken each
 * call, for parsers that take a type.
 */
package com.nd.up91.biz.data.entity;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

/**
 * 注册接口返回的用户
 */
public class UserEntity {
	@SerializedName("UserId")
	private long userId;
	@SerializedName("UserName")
	private String userName;
	@SerializedName("NickName")
	private String nickName;

	public static TypeToken<UserEntity> getTypeToken() {
		return new TypeToken<UserEntity>() {
		};
	}
}
