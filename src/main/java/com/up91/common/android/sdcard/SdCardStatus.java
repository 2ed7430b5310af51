package com.up91.common.android.sdcard;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's directory on external storage, when there is one.
 */
public class SdCardStatus {

	private static String sCacheDir;

	/**
	 * appDirName names the app's folder, e.g. "Education".
	 */
	public static void init(Context context, String appDirName) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = new File(Environment.getExternalStorageDirectory(), appDirName);
		} else {
			base = new File(base, appDirName);
		}
		sCacheDir = base.getAbsolutePath();
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The cache directory on the card, without a trailing separator; made when missing, since
	 * callers write files straight into it.
	 */
	public static String getDefaulstCacheDirInSdCard() {
		if (sCacheDir != null) {
			new File(sCacheDir).mkdirs();
		}
		return sCacheDir;
	}
}
