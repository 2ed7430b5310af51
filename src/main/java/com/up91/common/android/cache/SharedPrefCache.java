/*
 * Stores each value as Gson JSON text in a private SharedPreferences file named by identifier,
 * keyed by key.toString(), and reads it back as cls. Every write commits synchronously, and keys
 * with equal toString() share one entry.
 */
package com.up91.common.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPrefCache<K, V> implements ICache<K, V>{

	SharedPreferences mSharedPref;

	Class<? extends V> cls;

	public SharedPrefCache(Context context, String identifier, Class<? extends V> cls) {
		mSharedPref = context.getSharedPreferences(identifier, Context.MODE_PRIVATE);
		this.cls = cls;
	}

	@Override
	public V put(K key, V value) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(key.toString(), new Gson().toJson(value, cls));
		editor.commit();
		return value;
	}

	@Override
	public V get(K key){
		// A missing key gives a null string, which Gson turns into a null value, so remove on an
		// absent key returns null.
		String cacheStr = mSharedPref.getString(key.toString(), null);
		return  new Gson().fromJson(cacheStr, cls);
	}

	/**
	 * 移除Cache，返回被移除的Value，不存在时返回null
	 *
	 * @param key
	 * @return
	 */
	@Override
	public V remove(K key) {
		V value = get(key);
		SharedPreferences.Editor editor = getEditor();
		editor.remove(key.toString());
		editor.commit();
		return value;
	}

	@Override
	public void clear(){
		// Empties the whole preferences file, including entries written by anything else using the
		// same identifier.
		SharedPreferences.Editor editor = getEditor();
		editor.clear();
		editor.commit();
	}

	private SharedPreferences.Editor getEditor() {
		SharedPreferences.Editor editor = mSharedPref.edit();
		return editor;
	}

}
