package com.up91.common.android.cache;

/**
 * A key-value cache level.
 */
public interface ICache<K, V> {

	V put(K key, V value);

	V get(K key);

	/**
	 * 移除Cache，返回被移除的Value，不存在时返回null
	 */
	V remove(K key);

	void clear();

	/**
	 * 判断是否过期: true when the entry for key is older than outOfDate ms. Levels that keep no
	 * time never expire.
	 */
	default boolean isOutOfDate(K key, long outOfDate) {
		return false;
	}
}
