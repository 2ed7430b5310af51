/*
 * Shows the user's result for a finished paper or a race, filling one shared result layout from
 * statistics passed in the host activity's intent. onCreateView decides the mode from the paper_id
 * and RACE_ID extras and finds the views. onActivityCreated then reads that mode's statistics and
 * item extras, relabels the layout for races, and calls fillInData. fillInData picks the time
 * spent and builds its text before setData writes every value into the views. The buttons either
 * open the answers in reading mode or ask to reset the paper for a redo.
 */
package com.nd.up91.view.paper;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.PaperMemo;
import com.nd.up91.view.quiz.PaperPrime;
import com.nd.up91.view.quiz.QuizEntry;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.AnswerPaperDAO;
import com.nd.up91.view.quiz.dao.AnswerRaceDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.nd.up91.view.quiz.dao.QuizIdsPaperDAO;
import com.nd.up91.view.quiz.dao.QuizIdsRaceDAO;
import com.nd.up91.view.quiz.launcher.AnswerPrepareHandler;
import com.nd.up91.view.quiz.launcher.DefaultAnswerPrepareHandler;
import com.nd.up91.view.quiz.launcher.PaperAnswerPrepareHandler;
import com.nd.up91.view.quiz.launcher.QuizLauncher;
import com.nd.up91.view.quiz.launcher.QuizReadingLauncher;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;
import com.up91.android.domain.PaperStatistics;
import com.up91.android.domain.RaceStatistics;
import com.up91.common.android.helper.L;

import java.util.List;

public class GradeResultFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "GradeResultFragment";
    /**
     * Paper id from the intent. In race mode it is replaced by the race id, so the PaperMemo in
     * fillInData and the redo dialog are keyed by that id.
     */
    private int mPaperId;
    private float mRate;
    private int mAvgCostSecond;
    private PaperStatistics mGradeResultInfo;
    private Paper mPaper;
    private View mAreaLayout;
    /**
     * Set once in onCreateView. True means mCompetitionInfo and mRaceStatistics are read from the
     * intent; false means mGradeResultInfo and mPaper are. Every later branch depends on it.
     */
    private boolean fromCompetition;
    private CompetitionInfo mCompetitionInfo;
    private RaceStatistics mRaceStatistics;
    private int mRaceId;
    private TextView mUserScore;
    private TextView mUserScoreRate;
    private TextView mTotalScore;
    private TextView mUserCostSeconds;
    /**
     * Time-spent text built in fillInData and shown by setData, so fillInData must run first.
     */
    private SpannableString mUserCostSecond;
    private TextView mTestSeconds;
    private TextView mUserPosition;
    private TextView mUserJoinedCount;
    private TextView mTVAvgCostMinutes;
    private TextView mTVAvgCostSeconds;
    private PaperPrime mPaperPrime;
    private TextView mTVScoreTip;
    private Button mBtnRedo;
    
   
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from the container.
        mAreaLayout = inflater.inflate(R.layout.paper_grade_result, null);
        // Both ids default to 0 when the extra is missing, and 0 is treated as absent in the
        // checks below.
        mPaperId = getActivity().getIntent().getIntExtra("paper_id", 0);
        mRaceId = getActivity().getIntent().getIntExtra("RACE_ID", 0);
        L.i("xc", "mPaperId="+mPaperId);
        L.i("xc", "mRaceId="+mRaceId);
        //如果是竞赛的情况下,赋值mPaperId==mRaceId
        if (mPaperId == 0 && mRaceId != 0) {
            fromCompetition = true;
            mPaperId = mRaceId;
        }else if(mPaperId != 0 && mRaceId == 0){
            fromCompetition = false;
        }

        mAreaLayout.findViewById(R.id.btn_prepare_reading).setOnClickListener(this);
        mBtnRedo = (Button)mAreaLayout. findViewById(R.id.btn_prepare_redo);
        mUserScore = (TextView)mAreaLayout.findViewById(R.id.tv_paper_score);
        mUserScoreRate = (TextView)mAreaLayout.findViewById(R.id.tv_paper_avg_score);
        mTotalScore = (TextView)mAreaLayout.findViewById(R.id.tv_paper_total_score);
        mUserCostSeconds = (TextView)mAreaLayout.findViewById(R.id.tv_paper_cost_time);
        mTestSeconds = (TextView)mAreaLayout.findViewById(R.id.tv_paper_complete_time);
        mUserPosition = (TextView)mAreaLayout.findViewById(R.id.tv_paper_user_position);
        mUserJoinedCount = (TextView)mAreaLayout.findViewById(R.id.tv_paper_user_joinedcount);
        mTVAvgCostMinutes = (TextView)mAreaLayout.findViewById(R.id.tv_paper_avg_cost_time_minutes);
        mTVAvgCostSeconds = (TextView)mAreaLayout.findViewById(R.id.tv_paper_avg_cost_time_seconds);
        
        ScrollView SVLayout = (ScrollView) mAreaLayout.findViewById(R.id.sv_paper_grade_result);
        // The scroll view is given the full display width explicitly, with a height matching its
        // parent.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        SVLayout.setLayoutParams(lp);
        
        return mAreaLayout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extras share keys across modes: "item" holds a CompetitionInfo or a Paper, and
        // "paper_statistics_info" holds a RaceStatistics or a PaperStatistics, so each cast must
        // follow the mode.
        if (fromCompetition) {
            mCompetitionInfo = (CompetitionInfo)getActivity().getIntent().getSerializableExtra("item");
            mRaceStatistics = (RaceStatistics) getActivity().getIntent().getSerializableExtra("paper_statistics_info");
        } else {
            mGradeResultInfo = (PaperStatistics) getActivity().getIntent().getSerializableExtra("paper_statistics_info");
            mPaper = (Paper) getActivity().getIntent().getSerializableExtra("item");
        }

        // 若是竞赛的情况，隐藏“重做”按钮，设置相关的信息到控件
        if(fromCompetition){
            mBtnRedo.setVisibility(View.GONE);
            
            
            mTVScoreTip = (TextView)mAreaLayout.findViewById(R.id.tv_paper_score_tip);
            mTVScoreTip.setText(getString(R.string.race_statistics_correct_rate));
            
            TextView mTVRightProportion = (TextView)mAreaLayout.findViewById(R.id.tv_paper_score_unit);
            mTVRightProportion.setText(getString(R.string.race_statistics_rate_symbol));
            
            TextView mTVAvgRightProportionTip = (TextView)mAreaLayout.findViewById(R.id.tv_paper_avg_score_tip);
            mTVAvgRightProportionTip.setText(getString(R.string.race_statistics_avg_correct_rate));
            
            TextView mTVRightScoreProportion = (TextView)mAreaLayout.findViewById(R.id.tv_paper_avg_score_proportion_tip);
            mTVRightScoreProportion.setText(getString(R.string.race_statistics_rate_symbol));
            
            mAreaLayout.findViewById(R.id.iv_seperator_line_paper_totaltime).setVisibility(View.GONE);
            mAreaLayout.findViewById(R.id.iv_paper_cost_time_divider).setVisibility(View.GONE);
            mAreaLayout.findViewById(R.id.layout_paper_totalscore).setVisibility(View.GONE);
            mAreaLayout.findViewById(R.id.layout_paper_totaltime).setVisibility(View.GONE);
            
            TextView mTVRaceInfo = (TextView)mAreaLayout.findViewById(R.id.tv_paper_user_position_tip);
            mTVRaceInfo.setText(getString(R.string.race_statistics_redo_rank));
            mUserPosition.setTextColor(Color.RED);
            
        } else {
            // The redo button gets a listener only in paper mode; in race mode it is hidden and
            // never wired.
            mBtnRedo.setOnClickListener(this);
        }
        
        // Runs only after the views and the extras are in place, since it reads both.
        fillInData();
    }
    
    
    private void fillInData() {
        // The memo's last accumulated time is in milliseconds, hence the division to whole
        // seconds.
        PaperMemo paperMemo = new PaperMemo(mPaperId);
        int userCostSecondsProvidedByLocal = (int) (paperMemo.getLastAccTime() / 1000);

        int userCostSeconds = 0;
        int userCostSecondsProvidedByServer = 0;
        if (fromCompetition) {
            userCostSecondsProvidedByServer = mRaceStatistics.getUserCostSeconds();
        } else {
            userCostSecondsProvidedByServer = mGradeResultInfo.getUserCostSeconds();

        }
        
        // The larger of the server and local times wins, and when the server's is larger the memo
        // is updated to it. Example: server 300 and local 250 gives 300 and stores 300000 ms. On a
        // tie the local value is used and nothing is written.
        if(userCostSecondsProvidedByServer > userCostSecondsProvidedByLocal){
            L.i(TAG, "userCostSeconds = "+userCostSecondsProvidedByLocal);
            userCostSeconds = userCostSecondsProvidedByServer;
            paperMemo.setLastAccTime(userCostSeconds*1000);
        }else{
            userCostSeconds = userCostSecondsProvidedByLocal;
        }
        
        // Marks the memo with the same status value 2 that onClick passes with the paper id when
        // opening the answers.
        paperMemo.setUserStatus(2);
        
        //分别设置分，秒大小
        mUserCostSecond = new SpannableString(String.format("%1$2d 分 %2$2d 秒", userCostSeconds / 60, userCostSeconds % 60));
        // Enlarges the two number fields to 24 dp. The fixed ranges line up with the padded fields
        // while minutes stay below 100.
        mUserCostSecond.setSpan(new AbsoluteSizeSpan(24, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserCostSecond.setSpan(new AbsoluteSizeSpan(24, true), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        setData();
    }

    private void setData() {
        // Race mode derives both rates from per-catalog counts rather than from a server score.
        if(fromCompetition){
            float totalsubqutioncount = 0;//总小题数
            int usercorrectcount = 0;//答对的小题数
            float countAverageCorrectRight = 0;//各目录平均正确率按小题数加权之和
            
            // Sums the user's correct answers and the sub-question counts over all catalogs, and
            // weights each catalog's average correct rate by its sub-question count.
            int n =mRaceStatistics.getCatalogStats().size();
            for(int i = 0; i<n;i++){
                usercorrectcount += mRaceStatistics.getCatalogStats().get(i).getUserCorrectCount()  ;
                int number = mRaceStatistics.getCatalogStats().get(i).getTotalSubQuestionCount()  ;
                totalsubqutioncount += number;
                countAverageCorrectRight += mRaceStatistics.getCatalogStats().get(i).getAverageCorrectRate() * number;
             }
            
            mAvgCostSecond = mRaceStatistics.getAvgCostSeconds();
            // With no sub-questions the divisor becomes 1, so both rates come out as 0 instead of
            // NaN.
            if(totalsubqutioncount == 0) totalsubqutioncount = 1;
            
            L.i("xc", "totalsubqutioncount="+totalsubqutioncount);
            L.i("xc", "usercorrectcount="+usercorrectcount);
            // Example: 17 of 20 correct gives 85.0. With catalogs of 10 and 30 sub-questions at
            // average rates 0.5 and 0.9, the weighted sum is 5 + 27 = 32 and the average is 32 /
            // 40 × 100 = 80.0.
            float rate = ((float)usercorrectcount / totalsubqutioncount)*100;
            countAverageCorrectRight = (countAverageCorrectRight / totalsubqutioncount)*100;
            mUserScore.setText(String.format("%.1f", (rate)));
            mUserScoreRate.setText(String.format("%.1f", (countAverageCorrectRight)));
            // The joined count comes from the race info and the position from the race statistics,
            // both inserted through format strings.
            mUserJoinedCount.setText(String.format(getString(R.string.paper_grade_result_user_race_joinedcount), mCompetitionInfo.getJoinCount()));  
            mUserPosition.setText(String.format(getString(R.string.paper_grade_result_user_position),mRaceStatistics.getUserPosition()));
        } else {
            // Paper mode shows the server score to one decimal place and the total score truncated
            // to an int. It shows the completion time in whole minutes, so 5400 seconds gives 90.
            mUserScore.setText(String.format("%.1f", mGradeResultInfo.getUserScore()));
            mUserScoreRate.setText(String.valueOf(mGradeResultInfo.getAvgScore()));
            mTotalScore.setText(String.valueOf((int)mPaper.getTotalScore()));
            mTestSeconds.setText(String.valueOf(mPaper.getCompletionSeconds() / 60));
            mUserJoinedCount.setText(String.format(getString(R.string.paper_grade_result_user_joinedcount), mGradeResultInfo.getJoinedCount()));  
            mUserPosition.setText(String.format(getString(R.string.paper_grade_result_user_position),mGradeResultInfo.getUserPosition()));
            mAvgCostSecond = mGradeResultInfo.getAvgCostSeconds();
        }
        
        mUserCostSeconds.setText(mUserCostSecond);
        // The average time is split into padded minutes and seconds, so 95 seconds gives " 1" and
        // "35".
        mTVAvgCostMinutes.setText(String.format("%1$2d",mAvgCostSecond / 60));
        mTVAvgCostSeconds.setText(String.format("%1$2d",mAvgCostSecond % 60));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_prepare_reading:
            QuizIdsDAO quizIdsDAO;
            AnswerDAO answerDAO;
            QuizPresentationPolicy quizPresentationPolicy;
            AnswerPrepareHandler handler;
            
            // Paper mode reads the paper's quiz ids and loads answers tied to a user status for
            // this paper. Race mode loads both by race id and uses the default prepare handler.
            if (!fromCompetition) {
                List<Integer> quizIds = mPaper.getQuizIds();
                PaperInfos.UserStatus userStatus =  new PaperInfos.UserStatus(mPaperId, 2);
                quizIdsDAO = new QuizIdsPaperDAO(quizIds);
                answerDAO = new AnswerPaperDAO(userStatus);
                quizPresentationPolicy = new QuizPresentationPolicy(QuizEntry.Paper, QuizMode.READING);
                handler = new PaperAnswerPrepareHandler(userStatus);
            } else {//竞赛逻辑
                quizIdsDAO = new QuizIdsRaceDAO(mRaceId);
                answerDAO = new AnswerRaceDAO(mRaceId);
                quizPresentationPolicy = new QuizPresentationPolicy(QuizEntry.Race, QuizMode.READING);
                handler = new DefaultAnswerPrepareHandler();
            }
            
            // Either way, the launcher opens the quizzes in reading mode from the host activity.
            QuizLauncher launcher = new QuizReadingLauncher(quizIdsDAO, answerDAO, quizPresentationPolicy, handler);
            launcher.start(getActivity());
        	
        	break;
        case R.id.btn_prepare_redo:
            // Asks for confirmation before resetting the paper. This case fires only in paper
            // mode, because the button is hidden otherwise.
            PaperResetConfirmDialogFragment.newInstance(mPaperId).show(getFragmentManager(), null);
        	break;
        }
    }
    
}
