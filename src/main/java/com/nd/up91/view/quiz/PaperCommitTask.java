/*
 * Submits a paper and then opens its grade statistics. onLoad records an analytics event, calls
 * AnswerManager's ensurePaperSubmit, then commits by paper id. onUI receives the returned
 * statistics, finishes the current activity and starts GradeStatisticsActivity with the id, the
 * statistics and the paper.
 */
package com.nd.up91.view.quiz;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.view.paper.GradeStatisticsActivity;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperStatistics;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

public class PaperCommitTask extends SimpleAsyncTask<Integer, Void, PaperStatistics> {

    private Paper mPaper;
    private int paperId;

    public PaperCommitTask(ILoading loading, Paper paper, boolean showLoading) {
        super(loading, showLoading);
        this.mPaper = paper;
        // The id is read once here, so a null paper fails at construction.
        this.paperId = mPaper.getId();
    }

    @Override
    protected PaperStatistics onLoad(Integer... params) throws Exception {
        // Logged before the submission steps, so it is recorded even when the commit later throws.
        AnalyticsAgent.onEvent(getContext(), AnalyticsConst.STA_PAPER_ACTION.toString(), "交卷");
        
        AnswerManager.Instance.ensurePaperSubmit();
        return Paper.commit(paperId);
    }

    @Override
    protected void onUI(PaperStatistics result) {
        Activity a = (Activity) getContext();
        // getContext must be an Activity. It is finished and then used to build and start the
        // intent for the statistics screen.
        a.finish();

        Intent intent = new Intent(a, GradeStatisticsActivity.class);
        intent.putExtra("paper_id", paperId);
        intent.putExtra("paper_statistics_info", result);
        intent.putExtra("item", mPaper);

        a.startActivity(intent);
    }
}
