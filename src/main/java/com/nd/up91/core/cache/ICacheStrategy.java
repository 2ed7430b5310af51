/*
 * Strategy that decides how put, get, remove, clear and expiry checks are spread over an ordered
 * list of caches. Each method receives that list from its caller instead of holding its own.
 */
package com.nd.up91.core.cache;

import com.up91.common.android.cache.ICache;

import java.util.List;

public interface ICacheStrategy<Key, Value> {
	/**
	 * 保存缓存值
	 */
	public Value doPut(List<ICache<Key, Value>> caches, Key key, Value value);

	/**
	 * 获取缓存值
	 */
	public Value doGet(List<ICache<Key, Value>> caches, Key key);

	/**
	 * 删除一个值
	 */
	public Value doRemove(List<ICache<Key, Value>> caches, Key key);

	/**
	 * 清除缓存
	 */
	public void doClear(List<ICache<Key, Value>> caches);

	/**
	 * 判断是否过期
	 */
	public boolean isOutOfDate(List<ICache<Key, Value>> caches, Key key,
			long outOfDate);
}
