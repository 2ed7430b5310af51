/*
 * Plain stand-in for the Umeng analytics SDK's logger: it writes to logcat while LOG is set.
 */
package com.umeng.common;

public class Log {

    public static boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
