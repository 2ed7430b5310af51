package com.up91.common.android.helper;

/**
 * Thread helpers for logs.
 */
public class ThreadUtil {

    /**
     * Name and id of the current thread, e.g. "main:1".
     */
    public static String getThreadSignature() {
        Thread t = Thread.currentThread();
        return t.getName() + ":" + t.getId();
    }
}
