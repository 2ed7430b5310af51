/*
 * Constants for the update service: the check interval, the API base and a fallback APK URL, plus
 * command paths and request field names.
 */
package com.nd.up91.common.update;

import com.up91.android.domain.config.Config22;

public class Protocol22
{

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day.
	 */
	public static final int CHECK_INTERVAL = 24 * 60 * 60 * 1000; 
	public static final String API = Config22.RAW_API + "/" + Config22.UPDATE_API_VERSION;
	public static final String LATEST_VERSION_APK = "http://update.example/Downloads/latest.apk";

	public class Commands
	{
		public static final String CHECK_UPDATE = "/mobile/checkUpdate";
	}
	
	public class Fields
	{

		public static final String APP_ID = "appId";
		public static final String SOURCE_TERMINAL = "sourceTerminal";
	}
	
}
