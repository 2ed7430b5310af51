/*
 * Holds four static reporting switches that other analytics code reads, and fills them from the
 * app manifest at startup. initReportConfigOnStart takes the local-debug switch from the
 * debuggable flag and the other three from meta-data booleans, then passes the local-debug switch
 * on to the Umeng SDK's logging. It must run before callers rely on the switches, which otherwise
 * keep the defaults declared here.
 */
package com.nd.up91.common.AnalyticsModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/** 
 * ReportConfig 配置清单自动读取
 */public class ReportConfig {
	 public static boolean ERROR_REPORT_MODE = true; 
	 public static boolean DEBUG_REPORT_MODE = false;
	 /**
	  * Gates the extra Log.d lines that AnalyticsAgent writes after its event calls.
	  */
	 public static boolean LOCAL_DEBUG_REPORT_MODE = true;
	 public static boolean ANALYTICS_REPORT_MODE = true;
	 
	 /**
	     * 从配置清单的meta-data及debuggable标志读取上报配置
	     * @param context
	*/
	 public static void initReportConfigOnStart(Context context) {
		 try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			LOCAL_DEBUG_REPORT_MODE = ( 0 != ( info.flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
			// Bundle.getBoolean yields false when a key is absent, so an unlisted meta-data entry
			// turns that report off.
			DEBUG_REPORT_MODE = info.metaData.getBoolean("debugInfo");
			ERROR_REPORT_MODE = info.metaData.getBoolean("errorReport");
			ANALYTICS_REPORT_MODE = info.metaData.getBoolean("analyticsReport");
		 } catch (PackageManager.NameNotFoundException e) {
			 Log.e("ReportConfig", "initReportConfigOnStart error");
			 // If the package lookup fails, all four switches go back to their declared defaults
			 // before the SDK is configured.
			 ERROR_REPORT_MODE = true; 
			 DEBUG_REPORT_MODE = false;
			 LOCAL_DEBUG_REPORT_MODE = true;
			 ANALYTICS_REPORT_MODE = true;
		 }
		 
		 //debug 模式下，友盟统计将会输出日志
		 MobclickAgent.setDebugMode(LOCAL_DEBUG_REPORT_MODE);
		 com.umeng.common.Log.LOG = LOCAL_DEBUG_REPORT_MODE;
		 
	 }	
	 
	 /**
	  * 设置前后台切换间隔(毫秒ms)
	  * @param millis
	  */
	 public static void setSessionContinueMillis(long millis){
		 MobclickAgent.setSessionContinueMillis(millis);
	 }
	 
}
