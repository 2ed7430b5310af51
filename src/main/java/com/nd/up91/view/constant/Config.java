/*
 * Holds app-wide settings as static fields that init fills once from the JSON asset Conf/app.json
 * through Gson. API_URL and BizConfig's test flag are then derived from the parsed values, so init
 * must run before any of these is read.
 */
package com.nd.up91.view.constant;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.up91.biz.config.BizConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 配置
 *
 */
public class Config {
	
	/**
	 * JSON keys map to these fields by exact name; a key missing from the file leaves the default
	 * null, false or 0.
	 */
	public static String PLAT_CODE = null;
	public static String ORIGIN = null;
	public static boolean IS_TEST = false;
	public static String RAW_API = null;
	public static String API_URL = null;
	
	public static String API_VERSION = null;
	public static String APP_CLIENT = null;
	public static int APP_ID = 0;
	
	public static String CACHE_PATH = null;
	
	private static final String CONFIG_FILE_PATH = "Conf/app.json";
	
	public static final void init(Context context, String cachePath) {
		try {
			initApiConfig(context.getAssets().open(CONFIG_FILE_PATH));
		} catch (Exception e) {
			e.printStackTrace();
		}
		CACHE_PATH = cachePath;
	}
	
	private static void initApiConfig(InputStream is) {
		InputStreamReader isr = new InputStreamReader(is);
        // 静态字段也参与反序列化，直接写入本类的静态配置
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
        gson.fromJson(isr, Config.class);
        
        // Copied after parsing, so API_URL holds whatever RAW_API the file supplied, or null if it
        // had none.
        API_URL = Config.RAW_API;
        BizConfig.isTest=Config.IS_TEST;
        
        try {
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
