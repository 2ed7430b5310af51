/*
 * The dialog shown when a timed quiz is paused or ended. It fills the shared three-button layout
 * in one of three ways: a pause summary, a leave confirmation for favorites in reading mode, or an
 * end-of-quiz summary. The total, the quit flag and the Serializable policy come from the
 * arguments. The answered and wrong counts are read from AnswerManager whenever the view is built.
 * "Redo wrong" takes the wrong ids, clears AnswerManager, switches the mode listeners to practice,
 * and has the id listeners load those ids from index 0.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.common.AnalyticsConst;
import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.up91.common.AnalyticsModule.AnalyticsAgent;

import java.util.List;

public class QuizStatisticsFragment extends CustomDialogFragment implements View.OnClickListener {
    private static final String TAG = "QuizStatisticsFragment";

    private static final String SHOULD_QUIT = "QuitOrSuspend";
    private static final String QUIZ_SUM = "QuizSum";
    private static final String QUIZ_PRESENTATION_POLICY = "QuizPresentationPolicy";

    private TextView mTVTitle;
    private TextView mTVContent;

    private Button mBtnContinue;
    private Button mBtnPractiseWrong;
    private Button mBtnQuit;


    public static QuizStatisticsFragment newInstance(int quizSum, boolean shouldQuit, QuizPresentationPolicy quizPresentationPolicy) {
        QuizStatisticsFragment f = new QuizStatisticsFragment();

        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        args.putBoolean(SHOULD_QUIT, shouldQuit);
        // The policy goes into the arguments as a Serializable, so it is restored along with them.
        args.putSerializable(QUIZ_PRESENTATION_POLICY, quizPresentationPolicy);
        f.setArguments(args);
        return f;
    }

    /**
     * The host registers listeners before the dialog is shown. Neither listener list is cleared in
     * this class.
     */
    private OnQuizIdsLoadedListenable mOnQuizIdsLoadedListenable = new OnQuizIdsLoadedListenable();
    public void registerOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.registerOnQuizIdsLoadedListener(listener);
    }
    public void unregisterOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.unregisterOnQuizIdsLoadedListener(listener);
    }

    private OnModeChangedListenable mOnModeChangedListenable = new OnModeChangedListenable();
    public void registerOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListenable.registerOnModeChangedListener(listener);
    }
    public void unregisterOnModeChangedListener(OnModeChangedListener listener) {
        mOnModeChangedListenable.unregisterOnModeChangedListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

        mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTVContent = (TextView) v.findViewById(R.id.tv_dlg_content);
        mBtnContinue = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtnPractiseWrong = (Button) v.findViewById(R.id.btn_dlg_2);
        mBtnQuit = (Button) v.findViewById(R.id.btn_dlg_3);

        handleViews();

        return v;
    }

    private void handleViews() {
        int answeredCount = AnswerManager.Instance.getAnsweredCount();
        int quizSum = this.getArguments().getInt(QUIZ_SUM);
        int answeredWrongCount = AnswerManager.Instance.getWrongCount();
        boolean shouldQuit = this.getArguments().getBoolean(SHOULD_QUIT);
        QuizPresentationPolicy quizPresentationPolicy = (QuizPresentationPolicy) this.getArguments().getSerializable(QUIZ_PRESENTATION_POLICY);

        // Layouts: shouldQuit false gives the pause summary. shouldQuit true with a Favor entry in
        // reading mode gives the leave confirmation. Otherwise the statistics are shown.
        if (shouldQuit) {
            if (QuizEntry.Favor == quizPresentationPolicy.getQuizEntry() && quizPresentationPolicy.isReadingMode()) {
                handleQuitFavorInReading();
            } else {
                handleStatistics(answeredCount, quizSum, answeredWrongCount);
            }
        } else {
            handleTimerPause(answeredCount, quizSum);
        }
    }

    private void handleQuitFavorInReading() {
        mTVTitle.setText(R.string.quiz_stat_finish_tip);
        mTVContent.setText("离开后不保存当前记录，是否离开？");
        mBtnContinue.setText("离开");
        // The first button leaves by finishing the activity, and the third only dismisses. Neither
        // goes through onClick, so no analytics event is logged.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mBtnQuit.setText(R.string.quiz_stat_finish_cancel);
        mBtnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnPractiseWrong.setVisibility(View.GONE);
    }

    private void handleTimerPause(int answeredCount, int quizSum) {
        mTVTitle.setText(R.string.quiz_stat_rest_tip);
        // Format arguments are total, answered and remaining. For example, 50 total and 20
        // answered give 50, 20, 30.
        mTVContent.setText(getString(R.string.paper_suspend_stat_detail
                , quizSum, (answeredCount), (quizSum - answeredCount)));
        mBtnContinue.setText(R.string.quiz_stat_continue);
        // Only continue stays visible. Its click goes through onClick, which logs the event and
        // dismisses.
        mBtnContinue.setOnClickListener(this);
        mBtnPractiseWrong.setVisibility(View.GONE);
        mBtnQuit.setVisibility(View.GONE);
    }

    private void handleStatistics(int answeredCount, int quizSum, int answeredWrongCount) {
        // Set first so the quit button reaches onClick in the non-empty branch. The zero-answer
        // branch replaces this listener below.
        mBtnQuit.setOnClickListener(this);

        // With nothing answered the percentage below would divide by zero, so a plain finish
        // confirmation is shown instead.
        if (0 == answeredCount) {
            mTVTitle.setText(R.string.quiz_stat_finish_tip);
            mTVContent.setText(R.string.quiz_stat_finish_confirm);
            mBtnContinue.setText(R.string.quiz_stat_finish_OK);
            mBtnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mBtnQuit.setText(R.string.quiz_stat_finish_cancel);
            mBtnQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mBtnPractiseWrong.setVisibility(View.GONE);

        } else {
            mTVTitle.setText(R.string.quiz_stat_rest_tip);
            mBtnQuit.setText(R.string.quiz_stat_finish);
            // Both optional buttons start hidden and are shown again only when their conditions
            // below hold.
            mBtnPractiseWrong.setVisibility(View.GONE);
            mBtnContinue.setVisibility(View.GONE);

            int answeredRightCount = answeredCount - answeredWrongCount;
            String detail = getString(R.string.quiz_stat_detail
                    , quizSum, answeredCount, answeredRightCount, 100.0F * answeredRightCount / answeredCount);
            mTVContent.setText(detail);

            // "Redo wrong" appears only when at least one answer is wrong. Continue appears only
            // while some questions are still unanswered.
            if (answeredWrongCount > 0) {
                mBtnPractiseWrong.setOnClickListener(this);
                mBtnPractiseWrong.setText(R.string.quiz_stat_practise_wrong);
                mBtnPractiseWrong.setVisibility(View.VISIBLE);
            }
            if (quizSum > answeredCount) {
                mBtnContinue.setOnClickListener(this);
                mBtnContinue.setText(R.string.quiz_stat_continue);
                mBtnContinue.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_dlg_1) {//=== Continue====
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_END_ACT.toString(), "继续作答");
        } else if (vId == R.id.btn_dlg_2) {//=== PracticeWrong ====
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_END_ACT.toString(), "错题重做");

            List<Integer> answeredWrongQuizIds = AnswerManager.Instance.getWrongQuizIds();
            // The wrong ids are fetched before clear() resets the answer state for the new round.
            AnswerManager.Instance.clear();

            // Mode listeners switch to practice before the id listeners load the wrong questions,
            // starting at index 0.
            mOnModeChangedListenable.notifyOnModeChanged(QuizMode.PRACTICE);
            mOnQuizIdsLoadedListenable.notifyOnQuizIdsLoaded(answeredWrongQuizIds, 0);
        } else if (vId == R.id.btn_dlg_3) {//=== Quit====
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_SPEC_END_ACT.toString(), "结束作答");
            getActivity().finish();
        }

        // Every click routed here dismisses the dialog, even after the activity has been told to
        // finish.
        dismiss();
    }
}
