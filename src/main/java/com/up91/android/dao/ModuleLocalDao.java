/*
 * Keeps module lists in a memory and disk cache keyed by the current course id, and tracks the
 * chosen bank. loadModules serves the cache first and falls back to ModuleHttpDao, while
 * loadModulesFromRemote always fetches; both write non-empty results back. The chosen bank sits in
 * a static field and is also saved to shared preferences under a key built from the course and
 * user ids.
 */
package com.up91.android.dao;

import android.content.Context;

import com.up91.android.domain.Course;
import com.up91.android.domain.User;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.module.Module;
import com.up91.android.domain.module.Modules;
import com.up91.common.android.App;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;
import com.up91.common.android.helper.L;
import com.nd.up91.core.util.SPrefHelper;

public class ModuleLocalDao {

    private static final String CACHE_NAME = "Modules";

    private static final String PREF_SPEC_BANK = "new_spec_bank_type";

    private static final String SP_KEY_BANK = "bank";

    /**
     * Shared process-wide; it is null until setCurBankType runs and again after clearBankType, and
     * getCurrId requires it to be set.
     */
    private static Module.Bank mCurBank = null;

    private static final ICache<Integer, Modules> sCache =
            new CacheBuilder<Integer, Modules>()
                    .setCacheName(CACHE_NAME)
                    .setDiskPath(Config22.CACHE_PATH)
                    .setMemMaxSize(100)
                    .setType(CacheBuilder.CacheType.DEFAULT_L2)
                    .create();

    public static Modules loadModules() {
        Modules results = getCachedModules();
        if (results == null) {
            results = new ModuleHttpDao().list();
        }
        // Cache hits are put back under the same key as well.
        put2Cache(results);
        return results;
    }

    public static Modules loadModulesFromRemote() {
        Modules results = new ModuleHttpDao().list();
        put2Cache(results);
        return results;
    }

    private static void put2Cache(Modules modules) {
        // A null or empty list is only logged, so an empty server reply never overwrites a cached
        // list.
        if(modules != null && modules.getCount() > 0) {
            sCache.put(Course.getCurrID(), modules);
        } else {
            L.i("xc", "模块信息为空");
        }
    }

    public static Modules getCachedModules() {
        return sCache.get(Course.getCurrID());
    }

    private static String genKey() {
        // For course 12 and user 345 the key is 12_345_bank, so each user keeps a separate choice
        // per course.
        return Course.getCurrID() + "_" + User.getUser().getUserId() + "_bank";
    }

    public static void saveBankTypeChoice(Module.Bank bank, Context context) {
        SPrefHelper sPrefHelper = new SPrefHelper(context, PREF_SPEC_BANK);
        sPrefHelper.put(genKey(), bank.getId());
    }

    public static void clearBankType() {
        mCurBank = null;
    }

    public static Module.Bank getCurBankType() {
        return mCurBank;
    }

    public static void setCurBankType(Module.Bank curBank) {
        mCurBank = curBank;
        saveBankTypeChoice(curBank, App.getApplication());
    }

    public static int getCurrId() {
        return mCurBank.getId();
    }

}
