package com.up91.common.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The two-level caches the domain classes build keep values on disk across restarts, and drop
 * them once older than the disk period.
 */
public class CacheBuilderTest {

    @Rule
    public TemporaryFolder mDir = new TemporaryFolder();

    private ICache<String, ArrayList<String>> build(long diskPeriod) {
        return new CacheBuilder<String, ArrayList<String>>().setCacheName("Catalog")
                .setDiskPath(mDir.getRoot().getPath() + File.separator).setDiskExpiredPreiod(diskPeriod)
                .setMemMaxSize(5).setType(CacheBuilder.CacheType.DEFAULT_L2).create();
    }

    @Test
    public void valuesOutliveTheProcessUntilTheyExpire() throws Exception {
        build(Long.MAX_VALUE).put("root", new ArrayList<String>(Arrays.asList("第一章", "第二章")));
        // A new cache of the same name, as after a restart, reads the disk level.
        assertEquals(Arrays.asList("第一章", "第二章"), build(Long.MAX_VALUE).get("root"));

        ICache<String, ArrayList<String>> dayCache = build(24 * 60 * 60 * 1000L);
        new File(mDir.getRoot(), "Catalog").listFiles()[0]
                .setLastModified(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertNull(dayCache.get("root"));
    }

    @Test
    public void removeAndClearEmptyBothLevels() {
        ICache<String, ArrayList<String>> cache = build(Long.MAX_VALUE);
        cache.put("a", new ArrayList<String>(Arrays.asList("1")));
        cache.put("b", new ArrayList<String>(Arrays.asList("2")));
        assertEquals(Arrays.asList("1"), cache.remove("a"));
        assertNull(cache.get("a"));
        cache.clear();
        assertNull(cache.get("b"));
        assertNull(build(Long.MAX_VALUE).get("b"));
    }
}
