package com.nd.up91.view.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.up91.core.util.SPrefHelper;
import com.up91.common.android.App;
import com.up91.common.android.helper.L;

/**
 * 版本检查：当前安装的 versionCode 与上次启动记录在 "app_info" 的 "Version" 比较
 */
public class VersionChecker {
	private static final String PREF_APP_INFO = "app_info";
	private static final String PREF_VERSION_KEY = "Version";

	/**
	 * True while the running version is newer than the one recorded; nothing is recorded before
	 * the first start, so that start counts as new.
	 */
	public static boolean isNewVersion() {
		SPrefHelper pref = new SPrefHelper(App.getApplication(), PREF_APP_INFO);
		return getCurrVersion() > pref.getInt(PREF_VERSION_KEY);
	}

	public static int getCurrVersion() {
		Context context = App.getApplication();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			L.w(VersionChecker.class, "own package not found: " + e);
			return 0;
		}
	}
}
