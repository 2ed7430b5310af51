/*
 * Models a package with an id, a title and its courses, filled from JSON by Gson, and keeps the
 * last fetched instance in a shared two-level cache under one fixed key. load picks between that
 * cache and a fresh fetch through PackageHttpDao built with Config22.getId(). loadFromRemote
 * writes every non-null result into the cache, so a later non-forced load can return it without a
 * network call. The cache is built once, in the static initializer, on the configured disk path.
 */
package com.up91.android.domain;

import com.google.gson.annotations.SerializedName;
import com.up91.android.dao.PackageHttpDao;
import com.up91.android.domain.config.Config22;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;

import java.io.Serializable;
import java.util.List;

public class Package implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String CACHE_KEY = "package";
    private static final String CACHE_NAME = "Package";
    /**
     * Shared by all callers; only CACHE_KEY is ever read or written.
     */
    private static final ICache<String, Package> sCache;
    static {
        final String path = Config22.CACHE_PATH;
        sCache = new CacheBuilder<String, Package>()
                .setCacheName(CACHE_NAME)
                .setDiskPath(path)
                .setMemMaxSize(1)
                .setType(CacheBuilder.CacheType.DEFAULT_L2).create();
    }

    @SerializedName("Id")
    private int id;

    @SerializedName("Title")
    private String title;

    @SerializedName("Courses")
    private List<Course> courses;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * When the DAO returns null, nothing is written and any entry cached earlier stays in place.
     */
    public static Package loadFromRemote() {
        Package apkg = new PackageHttpDao(Config22.getId()).load();
        if (apkg != null) {
            sCache.put(CACHE_KEY, apkg);
        } else {
            apkg = null;
        }
        return apkg;
    }

    /**
     * With false, a cache miss falls back to loadFromRemote, so null comes back only when both the
     * cache and the server give nothing.
     */
    public static Package load(boolean isLoadFromRemote) {
        Package apkg = null;
        if (isLoadFromRemote) {
            apkg = loadFromRemote();
        } else {
            apkg = sCache.get(CACHE_KEY);
            if (apkg == null) {
                apkg = loadFromRemote();
            }
        }
        return apkg;
    }
}
