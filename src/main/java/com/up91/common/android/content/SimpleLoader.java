/*
 * Every start shows a loader over the view and forces a new load, so no result is cached between
 * starts. deliverResult hides the loader before handing the data on. Stopping cancels the running
 * load, and reset cancels it and hides the loader.
 */
package com.up91.common.android.content;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.view.View;

import com.nd.up91.biz.helper.LoaderHelper;
import com.nd.up91.core.ui.effect.LoaderUtil;
import com.up91.common.android.helper.L;

/**
 * A loader that loads afresh on every start, covering loadingView with a loader meanwhile.
 * loadData's failure gives a null result.
 */
public abstract class SimpleLoader<D> extends AsyncTaskLoader<D> {

	private static final String TAG = "SimpleLoader";

	private final View mLoadingView;

	public SimpleLoader(Context context, View loadingView) {
		super(context);
		mLoadingView = loadingView;
	}

	protected abstract D loadData() throws Exception;

	@Override
	public D loadInBackground() {
		try {
			return loadData();
		} catch (Exception e) {
			L.w(TAG, String.valueOf(e));
			// Returning null lets delivery go ahead as usual, so callers see a failure only as
			// null data.
			return null;
		}
	}

	@Override
	protected void onStartLoading() {
		if (mLoadingView != null) {
			LoaderHelper.showViewLoader(mLoadingView, false);
		}
		forceLoad();
	}

	@Override
	public void deliverResult(D data) {
		hideLoader();
		super.deliverResult(data);
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		hideLoader();
	}

	private void hideLoader() {
		// The check skips showViewNoLoader when no loader is on the view, for example on reset
		// after deliverResult has already hidden it.
		if (mLoadingView != null && LoaderUtil.getViewLoader(mLoadingView) != null) {
			LoaderUtil.showViewNoLoader(mLoadingView);
		}
	}
}
