package com.up91.common.android.connect;

import android.content.Context;

/**
 * Network checks.
 */
public class NetUtil {

	/**
	 * true when the device has a connected network now.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return NetStateManager.initCurrConnectionType(context) != NetStateManager.NetState.NOWAY;
	}
}
