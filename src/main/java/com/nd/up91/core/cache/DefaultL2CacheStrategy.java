/*
 * Two-level cache strategy over a list whose first cache is the fast level and whose second is the
 * backing level. Put, get and the expiry check use only the first two entries, while remove and
 * clear walk every cache in the list.
 */
package com.nd.up91.core.cache;

import com.up91.common.android.cache.ICache;

import java.util.List;

public class DefaultL2CacheStrategy<Key extends Object, Value> implements
		ICacheStrategy<Key, Value> {

	@Override
	public Value doPut(List<ICache<Key, Value>> ls, Key key, Value value) {
		Value oldValue = null;
		// A null value is ignored and null is returned, so nothing is stored or replaced.
		if (value != null) {
			ls.get(0).put(key, value);
			// The previous value returned comes from the second level only.
			oldValue = ls.get(1).put(key, value);
		}
		return oldValue;
	}

	@Override
	public Value doGet(List<ICache<Key, Value>> ls, Key key) {
		Value value = ls.get(0).get(key);
		// On a first-level miss, a second-level hit is copied up so that the next get is served by
		// the first level.
		if (value == null) {
			value = ls.get(1).get(key);
			if(value != null){
				ls.get(0).put(key, value);
			}
		}
		return value;
	}

	@Override
	public Value doRemove(List<ICache<Key, Value>> ls, Key key) {
		Value value = null;
		for (ICache<Key, Value> cache : ls) {
			Value outdata = cache.remove(key);
			// The key is removed from every cache, but the result is the first non-null value in
			// list order.
			if (value == null) {
				value = outdata;
			}
		}
		return value;
	}

	@Override
	public void doClear(List<ICache<Key, Value>> ls) {
		for (ICache<Key, Value> cache : ls) {
			cache.clear();
		}
	}

	@Override
	public boolean isOutOfDate(List<ICache<Key, Value>> ls, Key key,
			long outOfDate) {
		// Expiry is judged by the second level alone.
		return ls.get(1).isOutOfDate(key, outOfDate);
	}

}
