/*
 * Holds global reporting switches and loads them from the app's manifest meta-data at start.
 * initReportConfigOnStart reads debugInfo, errorReport and analyticsReport, and resets to the
 * field defaults if the package lookup fails. In both paths it then pushes LOCAL_DEBUG_REPORT_MODE
 * into Umeng's debug mode and log switch. AnalyticsAgent.onApplicationStart writes those same two
 * settings from its own flag, so whichever runs later wins.
 */
package com.up91.common.AnalyticsModule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class ReportConfig {

	//错误报告 默认打开
	public static boolean ERROR_REPORT_MODE = true;

	//【异步上传】测试版本中统计SDK的调试信息，这些信息包括：友盟后台数据上传结果，AppKey、DeviceId等设备信息，统计策略信息等，不建议在正式版中打开。
	public static boolean DEBUG_REPORT_MODE = false;

	//【同步输出】输出用户定义的错误日志到logcat,调试用，不建议在生产版本中开启
	public static boolean LOCAL_DEBUG_REPORT_MODE = true;

	//默认打开
	public static boolean ANALYTICS_REPORT_MODE = true;

	public static void initReportConfigOnStart(Context context) {
		try {
			// Missing keys fall back to the same values as the field initializers, and
			// LOCAL_DEBUG_REPORT_MODE is forced true whatever the meta-data says.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			//调试模式
			LOCAL_DEBUG_REPORT_MODE = true;
			DEBUG_REPORT_MODE = appInfo.metaData.getBoolean("debugInfo", false);
			ERROR_REPORT_MODE = appInfo.metaData.getBoolean("errorReport", true);
			ANALYTICS_REPORT_MODE = appInfo.metaData.getBoolean("analyticsReport", true);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(ReportConfig.class.getSimpleName(), "initReportConfigOnStart error");
			ERROR_REPORT_MODE = true;
			DEBUG_REPORT_MODE = false;
			LOCAL_DEBUG_REPORT_MODE = true;
			ANALYTICS_REPORT_MODE = true;
		}

		MobclickAgent.setDebugMode(LOCAL_DEBUG_REPORT_MODE);
		//日志调试模式
		com.umeng.common.Log.LOG = LOCAL_DEBUG_REPORT_MODE;
	}

	public static void setSessionContinueMillis(long millis) {
		MobclickAgent.setSessionContinueMillis(millis);
	}

}
