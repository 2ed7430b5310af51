/*
 * Shared string keys for putting values into and reading them from Android Bundles and Intent
 * extras, and for other static lookups. As interface fields they are implicitly public static
 * final compile-time constants, so callers inline the text. A sender and its receiver must use the
 * same constant, and keys are case-sensitive.
 */
package com.nd.up91.view.constant;

/**
 * 参数，也可用于静态常量 <br />
 * 对应的Key对应的Value类型，一般是通过bundle获取到的值类型 <br />
 */

public interface BundleKey {

    /**
     * The value "Content" differs from CONTENT's "content" only by case, so the two name separate
     * entries.
     */
    public static final String REPORT_CONTEXT = "Content"; // 举报内容
    
    public static final String USER_ID = "userId";
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String DIRECTION = "direction";
	/**
	 * "index" is also the value of BundleKey22.QUIZ_INDEX, so both constants address the same
	 * entry in one Bundle.
	 */
	public static final String INDEX = "index";
	public static final String NICK_NAME = "nick_name";
	public static final String SUBJECT_ID = "subjectId";
	public static final String USER_INFO = "userInfo";
	/**
	 * USER_KEY ("userKey") and KEY_USERKEY ("userkey") differ only by case, so they are separate
	 * keys.
	 */
	public static final String USER_KEY = "userKey";
	
	/** 模块列表 */
	public static final String KNOWLEDGE_LIST = "knowledgeList";
	
	/** 模块知识点数量集合 */
	public static final String KNOWLEDGE = "knowledge";
	
	/** 知识点详情 */
	public static final String KNOWLEDGE_DETAIL = "knowledgeDetail";
	
	public static final String RECIPE = "recipe";
	public static final String DTO_DATA = "dto_data";
	public static final String Result = "Result";
	public static final String RECIPE_LIST_FETCH_STRATEGY = "recipeListFetchStrategy";
	public static final String RECIPE_FETCH = "recipeFetch";
	
	public static final String RECIPE_ID = "recipeId";
	public static final String COMMEND = "commend";
	public static final String S_ID = "Sid";
	public static final String EID = "EId";
	public static final String CID = "CId";
	public static final String COLLECTDATA = "CollectData";
	
	/**
	 * The value is spelled "recipeIdStatuList", so any code matching the literal text must use
	 * that exact spelling.
	 */
	public static final String RECIPE_ID_STATUS_LIST = "recipeIdStatuList";
	public static final String WORSHIPDATA = "WorshipData";
	public static final String IS_FROM_LOCAL = "is_from_local";
	/**
	 * Same text as BundleKey22.LOGIN_ACCOUNT_TYPE, and LOGIN_FAIL_ACCOUNT_NAME below matches
	 * BundleKey22's field too, so either class's constant reaches the same entry.
	 */
	public static final String LOGIN_ACCOUNT_TYPE = "login_account_type";
	public static final String RECIPE_HEADER = "recipeHeader";
	public static final String FROM_RECIPEDETAIL_TAG = "from_recipe_detail_tag";
	public static final String SIZE = "size";
	public static final String START_ID = "startId";
	public static final String OPERATION_STATUS = "oprationStatus";
	public static final String AUTH = "auth";
	public static final String ACCESS_TOKEN_ENTITY = "accessTokenEntity";
	public static final String VERIFY_ENTITY = "verifyEntity";
	public static final String USER_MAPPING = "userMapping";

	public static final String CONCERN_MODULE_SUBJECT_TYPE = "subjectType";
	public static final String CONCERN_MODULE_USER_CONCERNED_LIST = "userConcernedList";
	public static final String CONCERN_MODULE_USER_CONCERNED_TYPE = "userConcernedType";
	public static final String CONCERN_MODULE_LIST_SUBJECTS = "concern_module_list_subjects";
	public static final String CONCERN_MODULE_MAP_SUBJECTS = "concern_module_map_subjects";
	
	/**
	 * KEY_USERNAME and KEY_PASSWORD carry the same text as BundleKey22.USER_NAME and
	 * BundleKey22.PASSWORD.
	 */
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_CODE = "code";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_USERKEY = "userkey";
	public static final String IMAGE_BASE64 = "img";
	public static final String LOGIN_FAIL_ACCOUNT_NAME = "fail_account_name";
	
	public final static String MESSAGEINFO = "messageInfo";
	public final static String LOGININFO = "loginInfo";
	
	public static final String SESSION_ID = "sessionId";
	
	public static final String K_ID = "kid";

	public static final String KNOWLEDGE_ID = "knowledgeId";
}
