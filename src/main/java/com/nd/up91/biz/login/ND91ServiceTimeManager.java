/*
 * Keeps the difference between server time and device time, in whole seconds, in a SharedPrefCache
 * so that later calls can estimate server time from the local clock.
 */
package com.nd.up91.biz.login;

import android.util.Log;

import com.up91.common.android.cache.SharedPrefCache;
import com.up91.common.android.App;

public class ND91ServiceTimeManager {
    private static final String CACHE_IDF = "ND91_SERVICE_TIME";
    private static final String KEY_TIME = "offsetTime";
    private final static SharedPrefCache<String, Integer> sCache = new SharedPrefCache<String, Integer>(App.getApplication(), CACHE_IDF, Integer.class);

    /**
     * Stores server seconds minus local seconds. For example, a server value of 1000 while local
     * is 990 stores an offset of 10.
     */
    public final static void updateServiceTime(int serverTimestamp) {
        Log.d(ND91ServiceTimeManager.class.getSimpleName(), "updateTime:" + serverTimestamp);
        int nowTime = (int)(System.currentTimeMillis()/1000);
        sCache.put(KEY_TIME, serverTimestamp-nowTime);
    }

    /**
     * Adds the stored offset to the local seconds: with an offset of 10 and local time 1100 it
     * returns 1110. With no stored offset, it returns local time unchanged.
     */
    public final static int computeServiceTime() {
        int nowTime = (int)(System.currentTimeMillis()/1000);
        Integer offsetTime = sCache.get(KEY_TIME);
        if (offsetTime==null) {
            return nowTime;
        } else {
            return (nowTime + offsetTime);
        }
    }
}
