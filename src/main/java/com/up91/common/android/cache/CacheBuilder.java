/*
 * Chained setters collect the settings, and create() turns them into two levels: memory first and
 * disk second. It wraps them in a LeveledCache that passes the level list to the strategy for
 * every operation. Each create() call builds new level objects, so two caches built with the same
 * name and path have separate memory levels but read and write the same disk directory.
 */
package com.up91.common.android.cache;

import com.nd.up91.core.cache.DefaultL2CacheStrategy;
import com.nd.up91.core.cache.ICacheStrategy;
import com.nd.up91.core.cache.MemCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a named cache. DEFAULT_L2: a memory LRU of memMaxSize entries in front of a FileCache
 * at diskPath/cacheName, joined by DefaultL2CacheStrategy.
 */
public class CacheBuilder<K, V> {

	public enum CacheType {
		DEFAULT_L2
	}

	private String mCacheName;
	private String mDiskPath;
	/**
	 * With these defaults one entry stays in memory, and disk entries never expire: FileCache
	 * tests now minus lastModified against Long.MAX_VALUE, and that test can never be true.
	 */
	private int mMemMaxSize = 1;
	private long mDiskExpiredPeriod = Long.MAX_VALUE;

	public CacheBuilder<K, V> setCacheName(String cacheName) {
		mCacheName = cacheName;
		return this;
	}

	public CacheBuilder<K, V> setDiskPath(String diskPath) {
		mDiskPath = diskPath;
		return this;
	}

	public CacheBuilder<K, V> setMemMaxSize(int memMaxSize) {
		mMemMaxSize = memMaxSize;
		return this;
	}

	/**
	 * Entries older than this many ms are dropped from the disk level. Default: never.
	 */
	public CacheBuilder<K, V> setDiskExpiredPreiod(long period) {
		mDiskExpiredPeriod = period;
		return this;
	}

	/**
	 * DEFAULT_L2 is the only type.
	 */
	public CacheBuilder<K, V> setType(CacheType type) {
		return this;
	}

	public ICache<K, V> create() {
		List<ICache<K, V>> levels = new ArrayList<ICache<K, V>>();
		// The strategy gets the levels in list order, memory at index 0 and disk at index 1.
		levels.add(new MemCache<K, V>(mMemMaxSize, mCacheName));
		FileCache<K, V> disk = new FileCache<K, V>(mDiskPath, mCacheName);
		disk.setExpireTime(mDiskExpiredPeriod);
		levels.add(disk);
		return new LeveledCache<K, V>(levels, new DefaultL2CacheStrategy<K, V>());
	}

	/**
	 * put, get, remove and clear lock on this cache, so one multi-level operation finishes before
	 * another starts; isOutOfDate takes no lock and goes straight to the strategy.
	 */
	private static class LeveledCache<K, V> implements ICache<K, V> {
		private final List<ICache<K, V>> mLevels;
		private final ICacheStrategy<K, V> mStrategy;

		LeveledCache(List<ICache<K, V>> levels, ICacheStrategy<K, V> strategy) {
			mLevels = levels;
			mStrategy = strategy;
		}

		@Override
		public synchronized V put(K key, V value) {
			return mStrategy.doPut(mLevels, key, value);
		}

		@Override
		public synchronized V get(K key) {
			return mStrategy.doGet(mLevels, key);
		}

		@Override
		public synchronized V remove(K key) {
			return mStrategy.doRemove(mLevels, key);
		}

		@Override
		public synchronized void clear() {
			mStrategy.doClear(mLevels);
		}

		@Override
		public boolean isOutOfDate(K key, long outOfDate) {
			return mStrategy.isOutOfDate(mLevels, key, outOfDate);
		}
	}
}
