/*
 * Loads a paper's details in the background, then opens the screen chosen by the user status given
 * to the constructor. onLoad calls Paper.loadDetail with the first parameter as the paper id. onUI
 * switches on mUserStatus.getStatus(). Status 0 starts the practice-prepare activity with the
 * paper and status as extras. Status 1 builds quiz and answer data sources plus a recent-record
 * entry and launches the quiz. Status 2 chains a statistics load task for the same paper; other
 * values do nothing. Cases 1 and 2 cast the context to Activity and to ILoading, so the caller
 * must pass an object that is both.
 */
package com.nd.up91.view.paper;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.model.recent.PaperIntentRestoreCallback;
import com.nd.up91.model.recent.PaperQuizContextRestoreInfo;
import com.nd.up91.model.recent.PaperRecentRecordCallback;
import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerPaperDAO;
import com.nd.up91.view.quiz.dao.QuizIdsPaperDAO;
import com.nd.up91.view.quiz.launcher.QuizPaperLauncher;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.helper.TimeDuration;

public class PaperDetailLoadTask extends SimpleAsyncTask<Integer, Void, Paper>{
	
	/**
	 * The status decides which screen onUI opens and goes along to that screen.
	 */
	private PaperInfos.UserStatus mUserStatus;

	public PaperDetailLoadTask(ILoading context, boolean showLoading, PaperInfos.UserStatus userStatus) {
		super(context, showLoading);		
		this.mUserStatus = userStatus;
	}

	@Override
	protected Paper onLoad(Integer... params) throws Exception {
		// Only params[0] is read, so execute must be given at least one paper id.
		return Paper.loadDetail(params[0]);
	}

	@Override
	protected void onUI(Paper result) {
		//based on userStatus, decide which kind of Activity to start
		switch (mUserStatus.getStatus()) {
		case 0:
			MobclickAgent.onEvent(getContext(), "PAPER_ENTER_PRACTICE_PREPARE");		//统计父事件
			// The timed event starts before the activity launches, so the measured time includes
			// the preparation screen.
			TimeDuration.onEventBegin(getContext(), "PAPER_PREPARE");
			Intent intent = new Intent();
			intent.putExtra("item", result);
			intent.putExtra("status", mUserStatus);
			intent.setClass(getContext(), PracticePrepareActivity.class);
			getContext().startActivity(intent);			
			break;
		case 1:
			TimeDuration.onEventBegin(getContext(), "PAPER_PRACTISE");
			QuizIdsPaperDAO qidDAO = new QuizIdsPaperDAO(result.getQuizIds());		//接口注入，传递试卷试题列表至下级界面
	        AnswerDAO ansDAO = new AnswerPaperDAO(mUserStatus );					//接口注入，传递用户状态(包含剩余用时)至下级界面,因此不能转换成静态数据
	        // The recent record stores a display title plus callbacks that can rebuild the launch
	        // intent and the quiz context from this paper and its id.
	        RecentRecord recentRecord = new RecentRecord();
	        recentRecord.setDispName(result.getTitle());
	        recentRecord.setIntentRestoreCallback(new PaperIntentRestoreCallback(result));
	        recentRecord.setCallback(new PaperRecentRecordCallback());
	        recentRecord.setQuizContextRestoreInfo(new PaperQuizContextRestoreInfo(result.getId()));
	        
	        QuizPaperLauncher launcher = new QuizPaperLauncher(qidDAO, ansDAO, mUserStatus, result);
	        launcher.setRecentRecord(recentRecord);
	        // The launcher receives the record so that this session can later appear in the recent
	        // list.
	        launcher.start((Activity)getContext());
	        break;
		case 2:
			// Chains a second async task that reuses the loaded paper object and passes its id as
			// the parameter.
			new PaperStatisticsLoadTask((ILoading) getContext(), result, true).execute(result.getId());
			break;
		default:
			break;
		}
	}

}
