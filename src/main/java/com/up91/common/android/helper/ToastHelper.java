/*
 * Posts every show and clear to a main-looper Handler, so sToast is only read and written on the
 * main thread and needs no lock; each new toast cancels the one before, so rapid calls leave only
 * the latest message showing.
 */
package com.up91.common.android.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.up91.common.android.App;

/**
 * Shows toasts through one shared Toast, so a new one replaces the last. Callable from any
 * thread: the toast is posted to the main thread.
 */
public class ToastHelper {

    /**
     * Bound to the main looper when the class loads, so posting works even from background threads
     * that have no looper.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    public static void toast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toast(String msg) {
        toast(App.getApplication(), msg);
    }

    public static void toast(int resId) {
        toast(App.getApplication(), resId);
    }

    public static void toastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Cancels the toast on screen.
     */
    public static void clear() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void show(Context context, final String msg, final int duration) {
        // Keeps the application context rather than the caller's, so the posted Runnable, which
        // may run later, holds no Activity.
        final Context appContext = context.getApplicationContext();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(appContext, msg, duration);
                sToast.show();
            }
        });
    }
}
