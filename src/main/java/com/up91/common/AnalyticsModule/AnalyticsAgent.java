/*
 * Static wrapper over the Umeng MobclickAgent for lifecycle, event and duration reporting. init
 * stores a debug flag that onApplicationStart later pushes into the SDK's debug mode and log
 * switch, so init must run first for it to take effect. Most event calls forward to the SDK and
 * also log locally when ReportConfig.LOCAL_DEBUG_REPORT_MODE is set.
 */
package com.up91.common.AnalyticsModule;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsAgent {
	
	private static boolean DEBUG_MODE = true;
	
	private static String TAG = "AnalyticsAgent";
	
	public static void init(boolean isDebugModel) {
		DEBUG_MODE = isDebugModel;
	}
	
	public static void onApplicationStart(Context context) {
		
		MobclickAgent.setDebugMode(DEBUG_MODE);
		//日志调试模式
		Log.LOG = DEBUG_MODE;
		//启用错误分析收集
		MobclickAgent.onError(context);
	}
	
	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}
	
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onEvent(Context context, String event_id) {
		MobclickAgent.onEvent(context, event_id);
		if (ReportConfig.LOCAL_DEBUG_REPORT_MODE) {
			Log.d(TAG, "onEvent " + event_id);	
		}
	}
	
	public static void onEvent(Context context, String event_id, String label) {
		MobclickAgent.onEvent(context, event_id, label);
		if (ReportConfig.LOCAL_DEBUG_REPORT_MODE) {
			Log.d(TAG, "onEvent " + event_id + "," + label);	
		}
	}
	
	/**
	 * Unlike the label overloads, this one writes no local log line, and neither does the
	 * key/value overload that ends here.
	 */
	public static void onEvent(Context context, String event_id, Map<String, String> map) {
		MobclickAgent.onEvent(context, event_id, map);
	}
	
	public static void onEvent(Context context, String event_id, String key, String value, String ...keyValueParis) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		
		// length >> 1 > 0 means at least two extra strings; they are read as key, value pairs, a
		// trailing unpaired string is dropped and a repeated key keeps its last value, so
		// ("a","1","b") adds only a=1.
		if (keyValueParis != null && keyValueParis.length >> 1 > 0) {
			for (int i = 0; i + 1 < keyValueParis.length; i+=2) {
				map.put(keyValueParis[i], keyValueParis[i+1]);
			}
		}
		onEvent(context, event_id, map);
	}

	public static void accessTimeDuration(Context context, String event_id, String label, long duration_millis) {
		//只在调试模式下记录
		if (ReportConfig.DEBUG_REPORT_MODE) {
			onEventDuration(context, event_id, label, duration_millis);
		}
	}
	
	public static void onEventDuration(Context context, String event_id, String label, long duration_millis) {
		MobclickAgent.onEventDuration(context, event_id, label, duration_millis);
		if (ReportConfig.LOCAL_DEBUG_REPORT_MODE) {
			Log.d(TAG, "onEventDuration " 
					+ event_id + "," + label + "," + duration_millis);
		}
	}
}
