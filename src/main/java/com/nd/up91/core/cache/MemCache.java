/*
 * In-memory ICache backed by the support LruCache, which evicts least recently used entries once
 * the total measured by sizeOf passes maxSize. By default each entry counts as one, clear empties
 * the cache through evictAll, and no entry is ever reported out of date.
 */
package com.nd.up91.core.cache;

import com.up91.common.android.cache.ICache;

import android.support.v4.util.LruCache;

public class MemCache<Key, Value> extends LruCache<Key, Value> implements ICache<Key, Value> {
    private String mIdentifier;

    /**
     * @param maxSize  允许大小
     * @param identifier 标示
     */
    public MemCache(int maxSize, String identifier) {
        super(maxSize);
        mIdentifier = identifier;
    }


    @Override
    public void clear() {
        super.evictAll();
    }

    @Override
    public boolean isOutOfDate(Key key, long outOfDate) {
        //LruCache 没有提供 put 时保存的时间
        return false;
    }
}
