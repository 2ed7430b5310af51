/*
 * Shows a race's title, start time, time limit, join count and question count before the user
 * enters it, either for a race passed in the intent or for one being resumed from RaceMemo. In the
 * resumed case it fetches server time, shows how long is left and runs a countdown that closes the
 * screen when time runs out. The enter button starts the race on the server, records it in the
 * memo, then opens the quiz screen and finishes this one.
 */
package com.nd.up91.view.competition;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.common.BaseActivity22;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.QuizEntry;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.RaceMemo;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerRaceDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.nd.up91.view.quiz.dao.QuizIdsRaceDAO;
import com.nd.up91.view.quiz.launcher.QuizRaceLauncher;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.CompetitionInfo;
import com.up91.common.android.async.ILoading;
import com.up91.common.android.async.SimpleAsyncTask;
import com.up91.common.android.exception.BizException;
import com.up91.common.android.helper.L;
import com.up91.common.android.helper.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class RacePrepareActivity extends BaseActivity22 implements View.OnClickListener {

	private static final String TAG = "RacePrepareActivity";
	private CompetitionInfo mRaceInfo;
	private RaceMemo mRaceMemo;
	/**
	 * Milliseconds already used in a resumed race: server time minus the memo's last begin time,
	 * raised by 1000 on each countdown tick, and saved to the memo on re-entry.
	 */
	private long mAccTime;
	/**
	 * True when the intent carries no race; it turns on the server time check and decides which
	 * begin time startRace receives.
	 */
	private boolean mFromError;
	private int mRaceId;
	/**
	 * Filled by QueryQuizCountTask and copied into the race info just before the race starts.
	 */
	private int mQuizCount;
	/**
	 * Only created when resuming; navi2Quiz cancels it so its finish cannot close the screen after
	 * leaving.
	 */
	private CountDownTimer mCount;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.race_prepare);
	}

	@Override
	protected void initViews() {
		mRaceInfo = (CompetitionInfo) getIntent().getSerializableExtra("RACE_INFO");
		mRaceMemo = new RaceMemo();
		// no race passed in: resume the race stored in the memo
		mFromError = mRaceInfo == null;
		if (mFromError) {
			mRaceInfo = mRaceMemo.getRaceInfo();
			new WhatTimeIsItNowTask(this, true).execute();
		}
		mRaceId = mRaceInfo.getRaceId();
		new QueryQuizCountTask(this, true).execute(mRaceId);
		CustomHeaderFragment header = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(
				R.id.race_prepare_header);
		header.setCenterText(R.string.race_prepare_title);
		// racetitle
		TextView tvRaceTitle = (TextView) findViewById(R.id.race_title);
		// timelimit
		TextView tvTimeLimit = (TextView) findViewById(R.id.race_time_limit);
		// joincount
		TextView tvJoinCnt = (TextView) findViewById(R.id.race_join_count);
		// enter
		findViewById(R.id.btn_prepare_enter).setOnClickListener(this);

		// racetitle
		Date beginTime = mRaceInfo.getBeginTime();
		String beginTimeStr = new SimpleDateFormat(getString(R.string.race_prepare_subtitle_time_pattern))
				.format(beginTime);
		// timelimit
		int timeLimit = (int) (mRaceInfo.getCompletionMS() / 60000);
		tvRaceTitle.setText(beginTimeStr + mRaceInfo.getTitle());
		tvTimeLimit.setText(getString(R.string.race_prepare_time_limit, timeLimit));
		tvJoinCnt.setText(getString(R.string.race_prepare_join_count, mRaceInfo.getJoinCount()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prepare_enter:
			new RaceStartTask(this, true).execute();
			break;
		default:
			break;
		}
	}

	private void navi2Quiz() {
		QuizIdsDAO quizIds = new QuizIdsRaceDAO(mRaceId);
		AnswerDAO answerDAO = new AnswerRaceDAO(mRaceId);
		QuizPresentationPolicy quizPresentation = new QuizPresentationPolicy(QuizEntry.Race, QuizMode.TEST);
		QuizRaceLauncher launcher = new QuizRaceLauncher(quizIds, answerDAO, quizPresentation, mRaceInfo);
		if (mCount != null)
			mCount.cancel();
		launcher.startThenFinish(this);
	}

	private class WhatTimeIsItNowTask extends SimpleAsyncTask<Void, Void, Date> {

		public WhatTimeIsItNowTask(ILoading loading, boolean showLoading) {
			super(loading, showLoading);
		}

		@Override
		protected Date onLoad(Void... params) throws Exception {
			return CompetitionInfo.whatTimeIsItNow();
		}

		@Override
		protected void onUI(Date now) {
			TextView tvRaceResume = (TextView) findViewById(R.id.race_resume);
			tvRaceResume.setVisibility(View.VISIBLE);
			long timeLimit = mRaceInfo.getCompletionMS();
			mAccTime = now.getTime() - mRaceMemo.getLastBeginTime();
			// Clamped at zero: a 1,800,000 ms race with 600,000 ms used leaves 1,200,000 ms (20
			// minutes 00 seconds); if the limit has passed, the timer starts at 0 and finishes at
			// once.
			long timeLast = Math.max(0, timeLimit - mAccTime);
			mCount = new Count(timeLast, 1000).start();
			L.v(TAG, "timeLast = " + timeLast);
			String strTimeLast = DurationFormatUtils.formatDuration(timeLast, "mm分ss秒");
			int quizCount = mRaceInfo.getQuizCount();
			// Unanswered count is the race's stored quiz count minus the memo's answered count.
			int answeredCount = mRaceMemo.getAnsweredCount();
			tvRaceResume.setText(String.format("本竞赛将在%s后结束，你已经做了%d题，还有%d题未做！", strTimeLast, answeredCount,
					quizCount - answeredCount));
		}

		@Override
		protected void onHandleError(String errorMsg) {
			// Without server time the remaining time cannot be worked out, so the screen closes.
			String msg = "获取服务端时间失败, 请重试";
			errorExit(msg);
		}

		private class Count extends CountDownTimer {

			public Count(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				mAccTime += 1000;
			}

			@Override
			public void onFinish() {
				// Time is up: toast, close the screen, and end the memo's race.
				errorExit("本次竞赛已结束");
				mRaceMemo.endRace();
			}
		}
	}

	private class RaceStartTask extends SimpleAsyncTask<Integer, Void, Boolean> {

		private Date mDate;

		private RaceStartTask(ILoading loading, boolean showLoading) {
			super(loading, showLoading);
		}

		@Override
		protected Boolean onLoad(Integer... params) throws Exception {
			try {
				// A BizException from either call becomes success, so onUI still enters the race;
				// mDate is set only when both calls return.
				boolean result = CompetitionInfo.start(mRaceId);
				mDate = CompetitionInfo.whatTimeIsItNow();
				return result;
			} catch (BizException e) {
				return true;
			}
		}

		@Override
		protected void onUI(Boolean isSucc) {
			if (isSucc) {
				if (mFromError)
					mRaceMemo.setLastAccTime(mAccTime);
				mRaceInfo.setQuizCount(mQuizCount);
				// A resumed race keeps the begin time it was first entered at, from which the
				// elapsed time above and the memo's race-on check are measured.
				mRaceMemo.startRace(mRaceInfo, mFromError ? null : mDate);
				navi2Quiz();
			} else {
				ToastHelper.toast(RacePrepareActivity.this, "进入赛场失败");
			}
		}
	}

	private class QueryQuizCountTask extends SimpleAsyncTask<Integer, Void, Integer> {

		public QueryQuizCountTask(ILoading loading, boolean showLoading) {
			super(loading, showLoading);
		}

		@Override
		protected Integer onLoad(Integer... params) throws Exception {
			// The race id is the first execute argument; the count is the size of the id list.
			int raceId = params[0];
			int quizCount = new QuizIdsRaceDAO(raceId).getIds().size();
			return quizCount;
		}

		@Override
		protected void onUI(Integer quizCount) {
			mQuizCount = quizCount;
			TextView tvQuizCnt = (TextView) findViewById(R.id.race_quiz_count);
			tvQuizCnt.setText(getString(R.string.race_prepare_quiz_count, quizCount));
		}

		@Override
		protected void onHandleError(String errorMsg) {
			super.onHandleError("题数获取失败 \n" + errorMsg);
		}

	}

	/**
	 * The toast uses the application context, which stays valid after finish() closes this screen.
	 */
	private void errorExit(String msg) {
		ToastHelper.toast(getApplication(), msg);
		finish();
	}

}
