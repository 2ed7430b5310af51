/*
 * Event names reported to the analytics agent when timing network requests.
 */
package com.up91.android.connect;

public class AnalyticsValues {
    public static final String EVT_TIME_OUT = "time_out";
    public static final String EVT_ACCESS_TIME = "access_time";
    public static final String EVT_LAGGY = "request_laggy";
}
