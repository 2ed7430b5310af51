/*
 * Fetches a race's statistics off the UI thread, then opens GradeStatisticsActivity with them.
 * onLoad stores the race id in mId, and onUI puts that id, the race and the result into the
 * intent's extras, so onUI relies on onLoad having run first.
 */
package com.nd.up91.view.paper;

import android.app.Activity;
import android.content.Intent;

import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.RaceStatistics;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class RaceStatisticsLoadTask extends SimpleAsyncTask<Integer, Void, RaceStatistics> {

    private int mId;
    private CompetitionInfo mRace;

    public RaceStatisticsLoadTask(ILoading view, CompetitionInfo race, boolean showLoading) {
        super(view, showLoading);
        this.mRace = race;
    }

    @Override
    protected RaceStatistics onLoad(Integer... params) throws Exception {
        // The id is taken here rather than in the constructor, and onUI reads this stored value.
        this.mId = mRace.getRaceId();
        return RaceStatistics.load(this.mId);
    }

    @Override
    protected void onUI(RaceStatistics result) {
        // The loading context is cast to Activity because only an Activity can call
        // startActivityForResult.
        Activity a = (Activity) getContext();
        Intent intent = new Intent(a, GradeStatisticsActivity.class);
        intent.putExtra("RACE_ID", mId);
        intent.putExtra("item", mRace);
        intent.putExtra("paper_statistics_info", result);
        // Started with request code 0.
        a.startActivityForResult(intent, 0);
    }
}
