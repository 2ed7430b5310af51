package com.up91.common.android;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application base: keeps the instance for static use, and the registered activities that exit()
 * finishes before the process ends.
 */
public abstract class App extends Application {

	private static App sApp;

	private final List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();

	@Override
	public void onCreate() {
		super.onCreate();
		sApp = this;
		afterCreate();
	}

	/**
	 * Runs once the instance is set.
	 */
	protected abstract void afterCreate();

	/**
	 * Runs in exit() after the activities are finished and before the process ends.
	 */
	protected abstract void beforeExit();

	public static Application getApplication() {
		return sApp;
	}

	public static App getApp() {
		return sApp;
	}

	/**
	 * true when the app is built debuggable.
	 */
	public static boolean isDebugMode() {
		return sApp != null && 0 != (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
	}

	public synchronized void registerActivity(Activity activity) {
		mActivities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every registered activity, runs beforeExit, and ends the process.
	 */
	public void exit() {
		synchronized (this) {
			for (WeakReference<Activity> ref : mActivities) {
				Activity activity = ref.get();
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
			mActivities.clear();
		}
		beforeExit();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
