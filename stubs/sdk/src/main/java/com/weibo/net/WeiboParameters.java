/*
 * Plain stand-in for the Sina Weibo sign-in SDK, written from the app's calls: no server is reached.
 */
package com.weibo.net;

import java.util.LinkedHashMap;

/**
 * The parameters of a Weibo API call.
 */
public class WeiboParameters {

    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        mValues.put(key, value);
    }

    public String getValue(String key) {
        return mValues.get(key);
    }
}
