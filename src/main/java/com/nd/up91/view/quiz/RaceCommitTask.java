/*
 * Background task that ends a race through CompetitionInfo.end and loads its RaceStatistics. On
 * the UI side it finishes the current activity, clears the saved race memo, and opens
 * GradeStatisticsActivity with the race id, the statistics and the race info.
 */
package com.nd.up91.view.quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.nd.up91.view.paper.GradeStatisticsActivity;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.RaceStatistics;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class RaceCommitTask extends SimpleAsyncTask<Integer, Void, RaceStatistics> {

	private CompetitionInfo mRaceInfo;
	private int raceId;
	
	public RaceCommitTask(ILoading loading, CompetitionInfo raceInfo, boolean showLoading) {
		super(loading, showLoading);
		mRaceInfo = raceInfo;
	}

	@Override
	protected RaceStatistics onLoad(Integer... params) throws Exception {
		// raceId is kept in a field because onUI needs it for the intent extra.
		raceId = mRaceInfo.getRaceId();
		CompetitionInfo.end(raceId);
		return RaceStatistics.load(raceId);
	}

	@Override
	protected void onUI(final RaceStatistics result) {
		final Activity activity = (Activity) getContext();
		activity.finish();
		// The memo is cleared in a posted runnable, which runs after onUI returns.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				//如果存在race历史对象，需要清空
				new RaceMemo().endRace();
			}
		});
		Intent intent = new Intent(activity, GradeStatisticsActivity.class);
		intent.putExtra("RACE_ID", raceId);
		intent.putExtra("paper_statistics_info", result);
		intent.putExtra("item", mRaceInfo);
		activity.startActivity(intent);
	}

}
