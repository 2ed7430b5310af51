/*
 * Plain stand-in for the Umeng analytics SDK: each call logs what it is given to logcat and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Only logs the flag; the real SDK uses it to switch its debug output, while this stub logs
     * every call whatever is set.
     */
    public static void setDebugMode(boolean debug) {
        log("setDebugMode " + debug);
    }

    public static void setSessionContinueMillis(long millis) {
        log("setSessionContinueMillis " + millis);
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    public static void onError(Context context) {
        log("onError");
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + map);
    }

    public static void onEventDuration(Context context, String eventId, String label, long durationMillis) {
        log("onEventDuration " + eventId + " " + label + " " + durationMillis);
    }
}
