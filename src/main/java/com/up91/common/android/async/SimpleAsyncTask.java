package com.up91.common.android.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

/**
 * An AsyncTask for a screen: onLoad runs in the background, then onUI gets its result on the UI
 * thread, or onHandleError gets the message of what onLoad threw. With showLoading the screen's
 * Loading shows meanwhile.
 */
public abstract class SimpleAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private static final String TAG = "SimpleAsyncTask";

	private final ILoading mILoading;

	private final boolean mShowLoading;

	private Exception mException;

	private boolean mLoadingShown;

	public SimpleAsyncTask(ILoading loading) {
		this(loading, false);
	}

	public SimpleAsyncTask(ILoading loading, boolean showLoading) {
		mILoading = loading;
		mShowLoading = showLoading;
	}

	protected abstract Result onLoad(Params... params) throws Exception;

	protected abstract void onUI(Result result);

	/**
	 * Shows errorMsg to the user.
	 */
	protected void onHandleError(String errorMsg) {
		Context context = getContext();
		if (context != null && errorMsg != null) {
			ToastHelper.toast(context, errorMsg);
		}
	}

	protected Context getContext() {
		return mILoading == null ? null : mILoading.getLoadingContext();
	}

	/**
	 * 并行地加载: runs on the thread pool rather than after the other tasks.
	 */
	public AsyncTask<Params, Progress, Result> executeParallelly(Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
		return execute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Loading loading = mILoading == null ? null : mILoading.getLoading();
		if (mShowLoading && loading != null) {
			loading.show();
			mLoadingShown = true;
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		try {
			return onLoad(params);
		} catch (Exception e) {
			L.w(TAG, String.valueOf(e));
			mException = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		dismissLoading();
		if (mException != null) {
			onHandleError(mException.getMessage());
		} else {
			onUI(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismissLoading();
	}

	private void dismissLoading() {
		if (mLoadingShown) {
			mLoadingShown = false;
			mILoading.getLoading().dismiss();
		}
	}
}
