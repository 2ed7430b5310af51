package com.nd.up91.common.AnalyticsModule;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** 
 * 友盟统计分析工具类
 */
public class AnalyticsAgent {
	
	/**
	 * 手动页面统计启动标识
	 * @param context
	 */
	public static void onResume(Context context) {
	    MobclickAgent.onResume(context);
	}
	
	/**
	 * 手动页面统计结束标识
	 * @param context
	 */
	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	} 
	
	/**
	 * 统计计数 event_id事件ID 无参数
	 * @param context
	 * @param event_id
	 */
	public static void onEvent(Context context, String event_id) {
		MobclickAgent.onEvent(context, event_id);
	}
	
	/**
	 * 统计计数 event_id事件ID label事件标签
	 * @param context
	 * @param event_id
	 * @param label
	 */
	public static void onEvent(Context context, String event_id, String label) {
		MobclickAgent.onEvent(context, event_id, label);
		if(ReportConfig.LOCAL_DEBUG_REPORT_MODE)Log.d("Analytics", "onEvent " + event_id + "," + label);
	}
	
	/**
	 * 统计计数 event_id事件ID map事件字典
	 * @param context
	 * @param event_id
	 * @param map
	 */
	public static void onEvent(Context context, String event_id, Map<String,String> map) {
		MobclickAgent.onEvent(context, event_id, (HashMap<String, String>)map);
	}
	
	/**
	 * 统计计数 event_id事件ID key字典键 value字典值  keyvaluecouples其它键值对(偶数个)
	 * @param context
	 * @param event_id
	 * @param key
	 * @param value
	 * @param keyvaluecouples
	 */
	public static void onEvent(Context context, String event_id, String key, String value, String... keyvaluecouples) {
		Map<String,String> map = new HashMap<String,String>();
		map.put(key, value);
		if (keyvaluecouples != null && (keyvaluecouples.length >> 1) > 0) {
			for (int i = 0; i + 1 < keyvaluecouples.length; i+=2) {
				map.put(keyvaluecouples[i], keyvaluecouples[i+1]);
			}
		}
		onEvent(context, event_id, map);
		if(ReportConfig.LOCAL_DEBUG_REPORT_MODE)Log.d("Analytics", "onEventKeyValue " + event_id + "," + key + "," + value);
	}
	
	/**
	 * 设置事件发生时长（毫秒ms）
	 * @param context
	 * @param event_id
	 * @param label
	 * @param duration
	 */
	public static void onEventDuration(Context context, String event_id, String label, long duration) {
		MobclickAgent.onEventDuration(context, event_id, label, duration);
		if(ReportConfig.LOCAL_DEBUG_REPORT_MODE)Log.d("Analytics", "onEventDuration " + event_id + "," + label + "," + duration);
	}
}
