package com.up91.common.android.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the current network state in CUR_NETSTATE: init registers a receiver that follows
 * connectivity changes until onExit; initCurrConnectionType reads it once.
 */
public class NetStateManager {

	public enum NetState {
		WIFY, MOBILE, NOWAY
	}

	/** null until the state has been read once. */
	public static NetState CUR_NETSTATE = null;

	private static BroadcastReceiver sReceiver;

	/** The application context sReceiver is registered with. */
	private static Context sRegisteredWith;

	public static synchronized void init(Context context) {
		initCurrConnectionType(context);
		sRegisteredWith = context.getApplicationContext();
		sReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				initCurrConnectionType(ctx);
			}
		};
		sRegisteredWith.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static synchronized void onExit(Context context) {
		if (sReceiver != null) {
			sRegisteredWith.unregisterReceiver(sReceiver);
			sReceiver = null;
			sRegisteredWith = null;
		}
	}

	/**
	 * 获取当前联网类型和网络状态
	 */
	public static NetState initCurrConnectionType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			CUR_NETSTATE = NetState.NOWAY;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			CUR_NETSTATE = NetState.WIFY;
		} else {
			CUR_NETSTATE = NetState.MOBILE;
		}
		return CUR_NETSTATE;
	}

	/**
	 * true unless the last known state is NOWAY.
	 */
	public static boolean onNet() {
		return CUR_NETSTATE != NetState.NOWAY;
	}
}
