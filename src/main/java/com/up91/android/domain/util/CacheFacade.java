/*
 * Builds a named two-level cache through CacheBuilder, its disk part under the shared
 * Config22.CACHE_PATH and its memory part capped at the caller's maxSize.
 */
package com.up91.android.domain.util;

import com.up91.android.domain.config.Config22;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;

public class CacheFacade<K, V>{
	public ICache<K,V> createCache(String cacheName, int maxSize){
	    return new CacheBuilder<K, V>()
	            .setCacheName(cacheName)
	            .setDiskPath(Config22.CACHE_PATH)
	            .setMemMaxSize(maxSize)
	            .setType(CacheBuilder.CacheType.DEFAULT_L2)
	            .create();
	}
}
