/*
 * Chooses between test and production server addresses through the static flag isTest, and builds
 * request URLs and HTTP Basic authorization values. getUP91ServerUrl supplies the base that
 * genRequestUrlWithCommandAndAccessToken joins with a Protocol.Command path, so setting isTest
 * before requests changes every URL built after that. ND91LoginConfig holds the addresses and
 * protocol numbers for a second login service, and getND91ServerUrl chooses between them the same
 * way.
 */
package com.nd.up91.biz.config;

import com.nd.up91.core.util.Base64Coder;

public class BizConfig {
	
	/**
	 * Starts as true, so the test addresses are used until a caller sets it to false.
	 */
	public static boolean isTest = true;

	public static final String getND91ServerUrl() {
		return isTest ? 
				ND91LoginConfig.SERVER_URL_TEST
				: ND91LoginConfig.SERVER_URL;
	}
	
	public static final String getUP91ServerUrl() {
		return isTest ? 
				UP91Config.SERVER_URL_TEST 
				: UP91Config.SERVER_URL;
	}
	
	/**开发者中心配置*/
	public static class UP91Config {
		private static final String SERVER_URL_TEST = "http://test.cloud.example";
		private static final String SERVER_URL = "https://cloud.example";
		
		public static final String LOGIN_GRANT_TYPE = "password";
		public static final String REGISTER_GRANT_TYPE = "client_credentials";
		public static final String LOGIN_ACCOUNT_TYPE = "passport91";
		public static final String LOGIN_THIRD_TOKEN = "third_token";
		
		public static final String genRequestUrlWithCommandAndAccessToken(String command, String accessToken) {
			StringBuilder builder = new StringBuilder();
			builder.append(getUP91ServerUrl()).append(command);
			if(null != accessToken) {
				builder.append("?").append(Protocol.Fields.ACCESS_TOKEN).append("=").append(accessToken);
			}
			return builder.toString();
		}
		
		/**
		 * 生成授权头Authorization字段，格式为"Basic " + base64(appID:appSecret)
		 */
		public static String genAuthorization(int appID, String appSecret) {
			// For appID 12 and secret s the encoded text is 12:s.
			String tempStr = appID + ":" + appSecret;
			String encodeStr = Base64Coder.encodeString(tempStr);
			return "Basic " + encodeStr;
		}
	}
	
	/**登陆通行证配置*/
	public static class ND91LoginConfig {
		private static String SERVER_URL_TEST = "http://testreg.example/Simple/Interface/Packet/Default.ashx";
		private static String SERVER_URL = "https://reg.example/Packet/Default.ashx";
		public static byte  ENCRYPT_TYPE = (byte) 1;
		public static short SITE_FLAT = 0x165;
		public static String DEFAULT_DES_IV = "YOUR_DES_IV";
		public static String DEFAULT_DES_KEY = "YOUR_DES_KEY";
		
		/**设备注册的协议名*/
		public static short DATA_TYPE_INIT = 0x32c9;
		/**登陆协议*/
		public static short DATA_TYPE_LOGIN = 0x32ca;
		/**服务器时间协议*/
		public static short DATA_TYPE_GET_TIME = 0x2afa;
	}
}
