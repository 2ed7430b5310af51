/*
 * Loads a paper's statistics, and its detail when no Paper was passed in, then opens
 * GradeStatisticsActivity with the id, the paper and the statistics. The activity is started for a
 * result with request code 0, from the fragment when one was given, otherwise from the context
 * activity.
 */
package com.nd.up91.view.paper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperStatistics;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class PaperStatisticsLoadTask extends SimpleAsyncTask<Integer, Void, PaperStatistics> {

	private Integer mPaperId;
	private Fragment mFragment;
	private Paper mPaper;

	public PaperStatisticsLoadTask(ILoading loading, Paper paper, boolean showLoading) {
		super(loading, showLoading);
		this.mPaper = paper;
	}

	public PaperStatisticsLoadTask(ILoading loading, Fragment fragment, boolean showLoading) {
		super(loading, showLoading);
		this.mFragment = fragment;
	}

	@Override
	protected PaperStatistics onLoad(Integer... params) throws Exception {
		mPaperId = params[0];
		// The Fragment constructor leaves mPaper null, so the detail is loaded here before the
		// statistics.
		if(mPaper == null) {
			mPaper = Paper.loadDetail(mPaperId);
		}
		return PaperStatistics.load(this.mPaperId);
	}

	@Override
	protected void onUI(PaperStatistics result) {
		Activity activity = (Activity) getContext();
		Intent intent = new Intent(activity, GradeStatisticsActivity.class);
		intent.putExtra("paper_id", this.mPaperId);
		intent.putExtra("item", this.mPaper);
		intent.putExtra("paper_statistics_info", result);
		// Starting from the fragment sends the result to that fragment's onActivityResult instead
		// of the activity's.
		if(null != this.mFragment) {
			this.mFragment.startActivityForResult(intent, 0);
		}
		else {
			activity.startActivityForResult(intent, 0);
		}
	}
}
