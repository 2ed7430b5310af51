package com.up91.common.android.cache;

import com.nd.up91.core.util.ObjToDiskUtils;
import com.up91.common.android.helper.MD5;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * Disk cache: one Java-serialized file per key under dirPath/cacheName. Values must be
 * Serializable. An entry older than the expire time reads as missing; by default entries never
 * expire.
 */
public class FileCache<K, V> implements ICache<K, V> {

	/**
	 * A path rather than a File: recent records keep their DAOs, and so this cache, through Gson.
	 */
	private final String mDir;

	private long mExpireTime = Long.MAX_VALUE;

	public FileCache(String dirPath, String cacheName) {
		mDir = new File(dirPath, cacheName).getPath();
	}

	public void setExpireTime(long expireTime) {
		mExpireTime = expireTime;
	}

	private String fileName(K key) {
		return MD5.toMd5(String.valueOf(key));
	}

	@Override
	public synchronized V put(K key, V value) {
		V old = get(key);
		ObjToDiskUtils.writeToFile((Serializable) value, mDir, fileName(key));
		return old;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized V get(K key) {
		if (isOutOfDate(key, mExpireTime)) {
			return null;
		}
		try {
			return (V) ObjToDiskUtils.readFromFile(Object.class, mDir, fileName(key));
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public synchronized V remove(K key) {
		V old = get(key);
		new File(mDir, fileName(key)).delete();
		return old;
	}

	@Override
	public synchronized void clear() {
		FileUtils.deleteQuietly(new File(mDir));
	}

	@Override
	public boolean isOutOfDate(K key, long outOfDate) {
		File file = new File(mDir, fileName(key));
		// now - lastModified, since lastModified + a long period would overflow
		return !file.isFile() || System.currentTimeMillis() - file.lastModified() > outOfDate;
	}
}
