package com.nd.up91.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPrefHelper {
	private SharedPreferences mSPref;
	private SharedPreferences.Editor mEditor;

	/**
	 * 偏好数据工具类构造方法
	 * @param context
	 * @param name
	 */
	public SPrefHelper(Context context, String name) {
		mSPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Every write below takes a fresh editor, so this one is never committed.
		mEditor = mSPref.edit();
	}

	/**
	 * 存储键值对（boolean类型）
	 * @param key 键名
	 * @param value 键值
	 */
	public void put(String key, boolean value) {
		// Each put creates its own editor and commits at once, so one write never carries
		// another's pending changes.
		mEditor = mSPref.edit();
		mEditor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and its result is ignored.
		mEditor.commit();
	}
	
	/**
	 * 存储键值对（String类型）
	 * @param key 键名
	 * @param value 键值
	 */
	public void put(String key, String value) {
		mEditor = mSPref.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}
	
	/**
	 * 存储键值对（int类型）
	 * @param key 键名
	 * @param value 键值
	 */
	public void put(String key, int value) {
		mEditor = mSPref.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	/**
	 * 存储键值对（long类型）
	 * @param key 键名
	 * @param value 键值
	 */
	public void put(String key, long value) {
		mEditor = mSPref.edit();
		mEditor.putLong(key, value);
		mEditor.commit();
	}
	
	/**
	 * 存储键值对（float类型）
	 * @param key 键名
	 * @param value 键值
	 */
	public void put(String key, float value) {
		mEditor = mSPref.edit();
		mEditor.putFloat(key, value);
		mEditor.commit();
	}

	/**
	 * 以键名取值（boolean类型）
	 * @param key 键名
	 * @return 键值
	 */
	public boolean getBoolean(String key) {
		// A missing key reads as false, null, 0 or 0.0 in these getters. Use contains to tell a
		// stored default from an absent key.
		return mSPref.getBoolean(key, false);
	}
	
	/**
	 * 以键名取值（String类型）
	 * @param key 键名
	 * @return 键值
	 */
	public String getString(String key) {
		return mSPref.getString(key, null);
	}
	
	/**
	 * 以键名取值（int类型）
	 * @param key 键名
	 * @return 键值
	 */
	public int getInt(String key) {
		return mSPref.getInt(key, 0);
	}
	
	/**
	 * 以键名取值（long类型）
	 * @param key 键名
	 * @return 键值
	 */
	public long getLong(String key) {
		return mSPref.getLong(key, 0L);
	}

	/**
	 * 以键名取值（float类型）
	 * @param key 键名
	 * @return 键值
	 */
	public float getFloat(String key) {
		return mSPref.getFloat(key, 0.0F);
	}
	
	/**
	 * 判断是否存在键值对
	 * @param key 键名
	 * @return true存在，false不存在
	 */
	public boolean contains(String key) {
		return mSPref.contains(key);
	}
	
	/**
	 * 以键名删除值
	 * @param key 键名
	 */
	public void remove(String key) {
		mEditor = mSPref.edit();
		mEditor.remove(key);
		mEditor.commit();
	}
	
	/**
	 * 清空当前偏好文件的键值对
	 */
	public void clear() {
		// Only the preference file named in the constructor is cleared.
		mEditor = mSPref.edit();
		mEditor.clear();
		mEditor.commit();
	}
}
