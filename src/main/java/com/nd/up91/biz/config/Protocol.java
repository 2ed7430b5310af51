/*
 * Groups the string constants that the request code shares. Command holds the URL paths that
 * genRequestUrlWithCommandAndAccessToken appends to the server base. Fields holds the JSON keys,
 * request parameters and header names used by requests and responses. Being interface fields,
 * every value is implicitly public, static and final.
 */
package com.nd.up91.biz.config;

public interface Protocol {

	public interface Command {
		String GET_SESSION_ID = "/v1/user/verifycode";
		String REGISTER_AND_AUTH = "/v1/user/registerandtoken";
		String CLIENT_AUTH = "/v1/oauth/token";
		String MAPPING_REGISTER_AND_AUTH = "/v1/user/mappingregisterandtoken";

		/**注册*/
		String REGISTER = "/v1/user/register";

		/**用户列表*/
		String GET_USER_LIST = "/v1/user/list";

		/**用户获取*/
		String GET_USER = "/v1/user/get";

		/**用户映射关系*/
		String GET_MAPPING = "/v1/user/mapping/get";

		/**用户名是否被占用*/
		String VALID_USERNAME = "/v1/user/valid/username";

		/**昵称是否被占用*/
		String VALID_NICKNAME = "/v1/user/valid/nickname";

		/**创建用户映射关系*/
		String CREATE_MAPPINT = "/v1/user/mapping/create";

		/**
		 * Holds the same path as GET_USER, so either constant produces the same URL.
		 */
		String GETUSER = "/v1/user/get";
	}
	
	/**
	 * 以下字段是登陆注册相关的
	 */
	public interface Fields{
		/**
		 * Code, Message and Data are the envelope keys that BaseEntity.valueOf reads and that its
		 * Gson annotations map.
		 */
		String CODE = "Code";
		String MESSAGE = "Message";
		String DATA = "Data";
		String KEY = "key";
		String SESSION_ID ="SessionId";

		String NICK_NAME_UPPERCASE = "NickName";
		String USER_NAME_UPPERCASE = "UserName";
		String PASS_WORD_UPPERCASE = "Password";
		String EMAIL = "Email";
		String VERIFY_CODE = "VerifyCode";

		String SOURCE = "source";
		String FROM_URL = "FromUrl";
		/**
		 * platcode and PlatCode differ only in case and are distinct JSON keys, so the two
		 * constants are not interchangeable.
		 */
		String PLATCODE = "platcode";
		String PLAT_CODE = "PlatCode";
		String IP_ADDRESS = "IpAddress";
		String ACCESSTOKEN = "accesstoken";
		String EXTEND_FILED = "ExtendFiled";

		String COOKIE_ORDER_NUMBER_MASTER = "cookieordernumbermaster";
		String COOKIE_ORDER_NUMBER_SLAVE = "cookieordernumberslave";
		String COOKIE_CHECK_CODE = "cookiecheckcode";
		String COOKIE_SITE_FLAG = "cookiesiteflag";

		String GRANT_TYPE = "grant_type";
		String CLIENT_ID = "client_id";
		String CLIENT_SECRET = "client_secret";
		String ACCESS_TOKEN = "access_token";
		String ACCOUNT_TYPE = "account_type";

		String PASSWORD = "password";
		String USERNAME = "username";
		String USERID = "userid";
		String MAPPINGTYPE = "mappingtype";
		String MAPPING = "mapping";
		/**
		 * Alias of ACCESS_TOKEN, so both resolve to access_token, the key that AccessToken maps
		 * its token field from.
		 */
		String TOKEN = ACCESS_TOKEN;

		String AUTHORIZATION = "Authorization";
		String PASSPORT_91ID = "passport91id";
		String PASSPORT_91NAME = "passport91UserName";
		
		String USERKEY = "userKey";
	}
}
