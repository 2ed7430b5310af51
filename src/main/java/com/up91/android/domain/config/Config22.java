/*
 * Loads app-wide settings into static fields shared as global state. init parses the asset
 * Conf/api.json with Gson into the statics, derives API_URL, reads APP_ID from manifest meta-data
 * and stores the cache path, in that order; the fields stay unset until it runs.
 */
package com.up91.android.domain.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.up91.common.android.helper.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 2.2的配置类 <br>
 */
public class Config22 {
    
    public static String API_VERSION;
    public static final String OADP_PLAT_CODE = "400130021000";
    public static String API_URL;
    public static String UPDATE_API_VERSION;
    public static String CACHE_PATH;

    public static String ORIGIN;
    public static String APP_ID;
    public static String RAW_API;
    public static String SINA_WEIBO_APP_KEY;
    public static String SINA_WEIBO_APP_SECRET;
    public static String QQ_CALLBACK_URI;
    public static String SINA_CALLBACK_URI;
    public static String QQ_APP_KEY;
    public static String QQ_APP_SECRET;
    public static String COMMUNICATE_URI;
    public static String RECOMMEND_URI;
    
    public static String QT;
    public static String PC;
    public static String CONSUMER_KEY;
    public static String CONSUMER_SECRET;
    
    /**
     * 初始化
     * 
     * @param cachePath 外部存储区无数据缓存地址
     * @param context 上下文
     */
    public static void init(String cachePath, Context context) {
        
        try {
            // Open or parse failures are only printed, so init carries on with whatever fields
            // were already set.
            initApiConfig(context.getAssets().open("Conf/api.json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initCourseConfig(context);
        CACHE_PATH = cachePath;
    }

    private static void initApiConfig(InputStream is) {

        InputStreamReader isr = new InputStreamReader(is);
        // With no arguments this clears Gson's default exclusion of static fields, so fromJson
        // writes Config22's statics by exact field name and the returned instance can be dropped.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
        gson.fromJson(isr, Config22.class);
        // RAW_API "a" and API_VERSION "v2" give "a/v2"; a missing key puts the text "null" in the
        // URL.
        API_URL = RAW_API + "/" + API_VERSION;
        try {
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化品牌信息
     * 
     */
    private static void initCourseConfig(Context context) {
 
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data, metaData is null; the NullPointerException branch logs it and
            // APP_ID stays unset.
            APP_ID = ai.metaData.getString("APP_ID"); // 如:c3001
        } catch (PackageManager.NameNotFoundException e) {
            L.i(Config22.class, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            L.i(Config22.class, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
    }

    public static int getId() {
        // "c3001" gives 3001; this throws if APP_ID is null or its tail is not an integer.
        return Integer.parseInt(APP_ID.substring(1));
    }
}
