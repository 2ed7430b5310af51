package com.nd.up91.biz.data.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nd.up91.biz.config.Protocol;

import java.io.Serializable;

/**
 * 验证码图片：会话 ID 与 Base64 编码的图片
 */
public class VerifyImgEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName(Protocol.Fields.SESSION_ID)
	private String sessionId;

	/** Base64 编码的图片 */
	@SerializedName(Protocol.Fields.DATA)
	private String data;

	/**
	 * Parses the Data of /v1/user/verifycode, {"SessionId":"...","Data":"<base64 image>"}; null
	 * gives null.
	 */
	public static VerifyImgEntity valueOf(String dataJson) {
		return new Gson().fromJson(dataJson, VerifyImgEntity.class);
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getData() {
		return data;
	}
}
