package com.up91.common.android.helper;

import android.content.Context;

import com.up91.common.AnalyticsModule.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Times duration events across screens: onEventBegin keeps the start per event id for the whole
 * process, onEventEnd reports the time since then and forgets it. An end with no begin is ignored.
 */
public class TimeDuration {

    private static final String TAG = "TimeDuration";

    private static final Map<String, Long> sBegins = new HashMap<String, Long>();

    public static synchronized void onEventBegin(Context context, String eventId) {
        sBegins.put(eventId, System.currentTimeMillis());
    }

    public static void onEventEnd(Context context, String eventId) {
        Long begin;
        synchronized (TimeDuration.class) {
            begin = sBegins.remove(eventId);
        }
        if (begin == null) {
            return;
        }
        long duration = System.currentTimeMillis() - begin;
        L.d(TAG, eventId + " " + duration + "ms");
        AnalyticsAgent.onEventDuration(context, eventId, null, duration);
    }
}
