/*
 * Wraps android.util.Log so every level goes through one place; each method passes the message
 * through String.valueOf, so a null message logs as "null".
 */
package com.up91.common.android.helper;

import android.util.Log;

/**
 * Logging helper over android.util.Log. A Class tag logs under its simple name.
 */
public class L {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Only i and w have Class-tag overloads, and both delegate to the String-tag forms.
     */
    public static void i(Class<?> cls, String msg) {
        i(cls.getSimpleName(), msg);
    }

    public static void w(Class<?> cls, String msg) {
        w(cls.getSimpleName(), msg);
    }
}
