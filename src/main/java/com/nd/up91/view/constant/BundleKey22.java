/*
 * A second set of Bundle and Intent key constants, held as static fields on a class rather than an
 * interface. Several values overlap BundleKey, so constants from both classes reach one entry when
 * used with the same Bundle.
 */
package com.nd.up91.view.constant;

/**
 * 参数，也可用于静态常量 <br />
 * 对应的Key对应的Value类型，一般是通过bundle获取到的值类型 <br />
 */

public class BundleKey22 {

    /**
     * RACE_ID and RACE_INFO use their own upper-case names as values, unlike most keys here, which
     * are lower-case.
     */
    public static final String RACE_ID = "RACE_ID";
    public static final String RACE_INFO = "RACE_INFO";
    public static final String QUIZ_ID = "quiz_id";
    public static final String QUIZ_IDS = "quiz_ids";
    public static final String QUIZ_MODE = "quiz_mode";
    public static final String QUIZ_PRESENTATION_POLICY = "quiz_presentation_policy";
    public static final String QUIZ_ENTRY = "quiz_entry";
    /**
     * Short generic values such as "total", "item" and "status" must stay unique among the keys
     * put into one Bundle, or one value replaces another.
     */
    public static final String QUIZ_TOTAL = "total";
    /**
     * Unlike the rest, this field and TARGET_ACTIVITY are not final, so any code can reassign them
     * at runtime. They are not compile-time constants either, so they cannot be switch case
     * labels, and each reader sees whatever value is current.
     */
    public static  String LOGIN_FAIL_ACCOUNT_NAME = "fail_account_name";
    public static String TARGET_ACTIVITY = "target_activity";
    public static final String USER_NAME	= "username";
    public static final String PASSWORD 	= "password";
    public static final String IS_FROM_SPLASH = "from_load";
    public static final String LOGIN_ACCOUNT_TYPE = "login_account_type";
	public static final String GUIDE_VIEW = "guide_view";
    public static final String IS_AUTO_LOGIN = "is_auto_login";
    public static final String MSG_FILTER = "msg_filter";
    public static final String MSG_PAGE = "msg_page";
    public static final String PAPER_ID = "paper_id";
    public static final String PAPER_STATUS = "paper_status";
    public static final String PAPER_ITEM_INFO = "item";
    public static final String PAPER_ANSWER_STATUS = "status";
    public static final String PAPER_STATISTICS_INFO = "paper_statistics_info";
    public static final String CATALOG = "catalog";
    public static final String CATALOG_REFRESH = "catalog_refresh";
    public static final String IS_FOMR_RECENT_REC = "is_fomr_recent_rec";
	public static final String CATALOG_ID = "catalog_id";
	public static final String CATALOG_LEVEL = "catalog_level";
	public final static String CATALOG_LEVELS_CATALOG = "catalog_levels_catalog";
	public final static String CATALOG_LEVELS_DEPTH_POSITION = "catalog_levels_depth_position";// 当前目录的层级
	public final static String CATALOG_LEVELS_SELECTED_POSITION = "catalog_levels_position";// 点击的item的position
	public static final String QUIZ_INDEX = "index";
	public static final String QUIZ_ACTIVITY_TITLE = "QUIZ_ACTIVITY_TITLE";
	public static final String FAVOR_CATALOG_REFRESH = "favor_catalog_refresh";
	public static final String KEY_MODULES = "modules";
}
