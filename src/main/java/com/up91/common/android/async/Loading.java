package com.up91.common.android.async;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "loading" indicator. show and dismiss count, so overlapping tasks share one dialog.
 */
public class Loading {

	private final Context mContext;

	private ProgressDialog mDialog;

	private int mCount;

	public Loading(Context context) {
		mContext = context;
	}

	public void show() {
		if (mCount++ > 0) {
			return;
		}
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("加载中...");
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public void dismiss() {
		if (mCount == 0 || --mCount > 0) {
			return;
		}
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the activity's window is already gone
			}
		}
		mDialog = null;
	}
}
