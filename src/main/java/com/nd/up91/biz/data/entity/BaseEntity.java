/*
 * Parses a server response envelope of Code, Message and Data into a BaseEntity. If the text is
 * not a JSON object or lacks any of the three keys, valueOf returns a copy of the shared
 * ERROR_DATA entity instead. That copy has code -1, and the raw response is appended to its
 * message.
 */
package com.nd.up91.biz.data.entity;

import com.google.gson.annotations.SerializedName;
import com.nd.up91.biz.config.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity implements Cloneable{
	@SerializedName(Protocol.Fields.CODE)
	private int code;

	@SerializedName(Protocol.Fields.MESSAGE)
	private String message;

	@SerializedName(Protocol.Fields.DATA)
	private String data;

	/**
	 * 用一个错码来标识服务器端返回数据格式的
	 * 问题，
	 */
	public static final BaseEntity ERROR_DATA;
	static{
		ERROR_DATA = new BaseEntity();
		ERROR_DATA.code = -1;
		ERROR_DATA.message = "服务端下行数据格式错误!!";
	}

	public static BaseEntity valueOf(String content){
		BaseEntity entity = new BaseEntity();
		try {
			JSONObject jObj = new JSONObject(content);
			entity.code = jObj.getInt(Protocol.Fields.CODE);
			entity.message = jObj.getString(Protocol.Fields.MESSAGE);
			entity.data = jObj.getString(Protocol.Fields.DATA);
		} catch (JSONException e) {
			e.printStackTrace();
			// Cloning keeps the appended text off the shared ERROR_DATA instance, whose message
			// would otherwise grow on every failed parse.
			entity = ERROR_DATA.clone();
			entity.message += " " + content;
		}
		
		return entity;
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}
	
	public String getMessage(){
		return this.message;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	@Override
	protected BaseEntity clone(){
		BaseEntity entity = null;
		try {
			// Object.clone gives a field-by-field shallow copy, which is enough since all fields
			// are int or String.
			entity = (BaseEntity) super.clone();
		} catch (CloneNotSupportedException e) {
			//已实现Cloneable接口
			//所以这里怎么也不会抛这个问题的
			entity = new BaseEntity();
			entity.code = this.code;
			entity.message = this.message;
			entity.data = this.data;
		}
		
		return entity;
	}
}
