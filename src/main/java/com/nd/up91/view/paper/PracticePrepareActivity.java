/*
 * Shows a paper's title, question count, total score and time limit before a quiz starts, then
 * launches the quiz in practice or test mode. initViews reads a Paper and a UserStatus from the
 * intent extras "item" and "status" and fills the text views from them. It also registers this
 * activity as the click listener for both buttons. onClick later reuses those same fields to build
 * the answer and quiz-id DAOs, a RecentRecord and a QuizPaperLauncher.
 */
package com.nd.up91.view.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.common.BaseActivity22;
import com.nd.up91.model.recent.PaperIntentRestoreCallback;
import com.nd.up91.model.recent.PaperQuizContextRestoreInfo;
import com.nd.up91.model.recent.PaperRecentRecordCallback;
import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.PaperMemo;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerPaperDAO;
import com.nd.up91.view.quiz.dao.QuizIdsPaperDAO;
import com.nd.up91.view.quiz.launcher.QuizPaperLauncher;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.view.widget.GuideDlgFragment;
import com.nd.up91.view.widget.GuideInfo;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.common.AnalyticsModule.AnalyticsAgent;
import com.up91.common.android.helper.ToastHelper;

public class PracticePrepareActivity extends BaseActivity22 implements View.OnClickListener {

	private Bundle mBundle;
	/**
	 * Set from the "item" extra in initViews; onClick reads its id, quiz ids and title again, so
	 * it must be non-null by the time a button is pressed.
	 */
	private Paper mPaper;
	/**
	 * Holds whatever the "status" extra held, or null when that extra is absent; it goes unchanged
	 * to AnswerPaperDAO and the launcher.
	 */
	private PaperInfos.UserStatus mStatus;
	private Button mBtnPractice;
	private Button mBtnTest;
	private TextView mTvPaperTitle;
	private TextView mTvQuestionCount;
	private TextView mTvTotalScore;
	private TextView mTvCompletionSeconds;
	private String mPaperTitle;
	private int mQuestionCount;
	private float mTotalScore;
	/**
	 * Holds minutes despite the name, from integer division by 60; for example, 150 seconds
	 * becomes 2, and anything under 60 seconds becomes 0.
	 */
	private int mCompletionSeconds;
	private CustomHeaderFragment mFgHeader;
	private TextView mTvQuestionCountUnit;
	private TextView mTvTotalScoreUnit;
	private TextView mTvCompletionSecondsUnit;

	/* (non-Javadoc)
	 * @see com.nd.up91.common.BaseActivity22#onBaseCreate(android.os.Bundle)
	 */
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		// Supplies the layout whose views initViews looks up by id.
		setContentView(R.layout.practice_prepare);
	}

	/* (non-Javadoc)
	 * @see com.nd.up91.common.BaseActivity22#initViews()
	 */
	@Override
	protected void initViews() {
		//拿到Fragment的view
		mFgHeader = (CustomHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.practice_prepare_header);
		// The header fragment comes from the layout, so it can only be found once the content view
		// is set.
		mFgHeader.setCenterText(R.string.practice_prepare_title);

		mTvPaperTitle = (TextView)findViewById(R.id.tv_test_paper_title);
		mTvQuestionCount = (TextView)findViewById(R.id.tv_prepare_setting_questions_number);
		mTvTotalScore = (TextView)findViewById(R.id.tv_prepare_setting_score);
		mTvCompletionSeconds = (TextView)findViewById(R.id.tv_prepare_setting_test_time);
		mTvQuestionCountUnit = (TextView) findViewById(R.id.tv_prepare_question_count_unit);
		mTvTotalScoreUnit = (TextView) findViewById(R.id.tv_prepare_score_unit);
		mTvCompletionSecondsUnit = (TextView) findViewById(R.id.tv_prepare_test_time_unit);
		mBtnPractice = (Button)findViewById(R.id.btn_prepare_practice);
		mBtnTest = (Button)findViewById(R.id.btn_prepare_test);

        // If getExtras() returns null, or "item" is missing so mPaper is null, the
        // NullPointerException is caught below; the activity then shows a toast and finishes.
        try {
            mBundle = getIntent().getExtras();
            // Only a NullPointerException is caught, so a wrong type under "item" or "status"
            // fails at these casts.
            mPaper = (Paper) mBundle.get("item");
            //试卷标题
            mPaperTitle = mPaper.getTitle();
            //题目总数
            mQuestionCount = mPaper.getQuizCount();
            //总分
            mTotalScore = mPaper.getTotalScore();
            //完成时间
            mCompletionSeconds = mPaper.getCompletionSeconds()/60;
            //状态,是否做过
            mStatus = (PaperInfos.UserStatus) mBundle.get("status");
            //获取完试卷对象智能化显示Textview
            mTvPaperTitle.setText(mPaperTitle);
            //如果题目总数为0,则显示无题目
            if (mQuestionCount <= 0) {
                // A count of zero or less replaces all three numbers with placeholder text and
                // hides their unit labels.
                mTvQuestionCount.setText("暂无题目");
                mTvTotalScore.setText("暂无");
                mTvCompletionSeconds.setText("暂无");
                mTvQuestionCountUnit.setVisibility(View.GONE);
                mTvTotalScoreUnit.setVisibility(View.GONE);
                mTvCompletionSecondsUnit.setVisibility(View.GONE);
            }else {
                // A paper with questions still shows placeholders for a score or time that is
                // zero, hiding only that field's unit.
                mTvQuestionCount.setText(String.valueOf(mQuestionCount));
                //如果总分不为0,则显示,否则显示暂无
                if(0.0f != mTotalScore)
                    mTvTotalScore.setText(String.valueOf((int)mTotalScore));
                else {
                    mTvTotalScore.setText("暂无");
                    mTvTotalScoreUnit.setVisibility(View.GONE);
                }
                // Zero here means a limit under 60 seconds or none at all, because of the division
                // by 60 above.
                if(0 != mCompletionSeconds)
                    mTvCompletionSeconds.setText(String.valueOf(mCompletionSeconds));
                else {
                    mTvCompletionSeconds.setText("暂无");
                    mTvCompletionSecondsUnit.setVisibility(View.GONE);
                }
            }
        }catch(NullPointerException e){
            e.printStackTrace();
            ToastHelper.toast(this, e.getMessage());
            finish();
        }

		// These listeners sit outside the try block, so they are registered even after a failed
		// read has called finish().
		mBtnPractice.setOnClickListener(this);
		mBtnTest.setOnClickListener(this);
	}

    @Override
    protected void onAfterCreate(Bundle savedInstanceStat)
    {
        // Shows the guide dialog for this screen once creation is done.
        GuideDlgFragment.guide(getSupportFragmentManager(),
                GuideInfo.PaperPracticePrepare);
    }

	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener, so one of the two branches below sets the
		// mode.
		QuizMode mode = null;
		int id = v.getId();
		if(id == R.id.btn_prepare_practice){
			AnalyticsAgent.onEvent(this, AnalyticsConst.STA_PAPER_ACTION.toString(), "进入练习");
			MobclickAgent.onEvent(this, "PAPER_MODE_PRACTICE");
			mode = QuizMode.PRACTICE;
		}else if(id == R.id.btn_prepare_test){
			AnalyticsAgent.onEvent(this, AnalyticsConst.STA_PAPER_ACTION.toString(), "进入考试");
			MobclickAgent.onEvent(this, "PAPER_MODE_TEST");
			mode = QuizMode.TEST;
		}

		// Stores the chosen mode under this paper's id before the quiz starts.
		new PaperMemo(mPaper.getId()).setLastMode(mode);

		// The quiz ids come from the paper, and the answer DAO is built from the user status read
		// in initViews.
		QuizIdsPaperDAO quizIdsDAO = new QuizIdsPaperDAO(mPaper.getQuizIds());
		AnswerDAO answerDAO = new AnswerPaperDAO(mStatus);

		// Records the paper as a recent item: its title for display, the paper itself for
		// rebuilding the intent, and its id for restoring the quiz context.
		RecentRecord recentRecord = new RecentRecord();
		recentRecord.setDispName(mPaper.getTitle());
		recentRecord.setIntentRestoreCallback(new PaperIntentRestoreCallback(mPaper));
		recentRecord.setCallback(new PaperRecentRecordCallback());
		recentRecord.setQuizContextRestoreInfo(new PaperQuizContextRestoreInfo(mPaper.getId()));

		QuizPaperLauncher launcher = new QuizPaperLauncher(quizIdsDAO, answerDAO, mStatus, mPaper);
		launcher.setRecentRecord(recentRecord);
		// This activity is passed as the context for the launch.
		launcher.startThenFinish(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Fires on every pause, not only when the screen is left for good.
        MobclickAgent.onEvent(this, "PAPER_EXIT_PRACTICE_PREPARE");
	}
}
