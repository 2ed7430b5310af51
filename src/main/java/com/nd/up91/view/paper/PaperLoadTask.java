/*
 * Loads a paper's detail by id and opens PracticePrepareActivity with it, passing a user status
 * with status 0, the value the list adapter draws with no icon. The current activity is finished
 * before the new one starts, so the caller's context must be an Activity.
 */
package com.nd.up91.view.paper;

import android.app.Activity;
import android.content.Intent;

import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;

/**
 * 加载试卷详情的Task
 *
 */
public class PaperLoadTask extends SimpleAsyncTask<Integer, Void, Paper> {

    public PaperLoadTask(ILoading loading, boolean showLoading) {
        super(loading, showLoading);
    }

    @Override
    protected Paper onLoad(Integer... params) throws Exception {
        int paperId = params[0];
        return Paper.loadDetail(paperId);
    }

    @Override
    protected void onUI(Paper result) {
        Activity activity = (Activity) getContext();
        Intent intent = new Intent(activity, PracticePrepareActivity.class);
        intent.putExtra("item", result);
        intent.putExtra("status", new PaperInfos.UserStatus(result.getId(), 0));
        activity.finish();
        activity.startActivity(intent);
    }

}
