/*
 * Builds the dialog shown when the user leaves or pauses a paper, reusing one three-button layout
 * for both cases. The SHOULD_QUIT argument chooses the mode. Comparing the answered count from
 * AnswerManager with the paper's quiz count then decides the text, which buttons are shown and
 * what they do. Each button commits through PaperCommitTask, finishes the host activity without
 * committing, or just closes the dialog, and each path sends its own analytics event.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.up91.android.domain.Paper;
import com.up91.common.android.async.ILoading;

public class PaperQuitFragment extends CustomDialogFragment implements View.OnClickListener {

    private static final String QUIZ_SUM = "QuizSum";
    private static final String PAPER_ID = "PaperId";
    /**
     * Argument key for the mode flag: true means leaving the paper, false means the pause summary.
     */
    private static final String SHOULD_QUIT = "QuitOrSuspend";
    private TextView mTVTitle;
    private TextView mTVDetail;
    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    private Paper mPaper;

    @Deprecated
    private static PaperQuitFragment newInstance(int quizSum, int paperId, boolean shouldQuit) {
        PaperQuitFragment f = new PaperQuitFragment();

        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        args.putInt(PAPER_ID, paperId);
        args.putBoolean(SHOULD_QUIT, shouldQuit);
        f.setArguments(args);

        return f;
    }

    /**
     * Stores the paper under "item" along with the mode flag, the two arguments handleViews reads.
     */
    public static PaperQuitFragment newInstance(Paper p, boolean shouldQuit) {
        PaperQuitFragment f = new PaperQuitFragment();

        Bundle args = new Bundle();
        args.putSerializable("item", p);
        args.putBoolean(SHOULD_QUIT, shouldQuit);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

        mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTVDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        mBtn1 = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtn2 = (Button) v.findViewById(R.id.btn_dlg_2);
        mBtn3 = (Button) v.findViewById(R.id.btn_dlg_3);
        // Must run after the five views are looked up, since it sets their text, listeners and
        // visibility.
        handleViews();

        return v;
    }

    private void handleViews() {
        mPaper = (Paper) getArguments().getSerializable("item");
        int quizSum = mPaper.getQuizCount();
        int answeredCount = AnswerManager.Instance.getAnsweredCount();
        boolean shouldQuit = getArguments().getBoolean(SHOULD_QUIT);
        if (shouldQuit) {
            String detail = null;
            // Cases are tested in this order: all answered, none answered, then partly answered. A
            // paper with 0 quizzes and 0 answers therefore takes the first branch, because 0
            // equals 0.
            if (quizSum == answeredCount) {
                detail = getString(R.string.paper_out_commit_confirm);
                mBtn1.setText(R.string.paper_out_commit_confirm_OK);
                // The commit task is started before dismiss, and finishing the activity is left to
                // PaperCommitTask's onUI.
                mBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "PAPER_QUIT_OK");
                        commit();
                        dismiss();
                    }
                });
                mBtn2.setText(R.string.paper_out_commit_confirm_save);
                // Finishes the activity without committing.
                mBtn2.setOnClickListener(new FinishOnClickListener());
            } else if (answeredCount == 0) {
                detail = getString(R.string.paper_out_finish_confirm);
                mBtn1.setText(R.string.dlg_btn_OK);
                mBtn1.setOnClickListener(new FinishOnClickListener());
                mBtn2.setVisibility(View.GONE);
            } else {
                // Example: 20 quizzes with 12 answered shows 8 remaining, and the only choices are
                // leaving and cancelling.
                detail = getString(R.string.paper_out_detail, quizSum - answeredCount);
                mBtn1.setText(R.string.dlg_btn_OK);
                mBtn1.setOnClickListener(new FinishOnClickListener());
                mBtn2.setVisibility(View.GONE);
            }
            mTVDetail.setText(detail);
            // In leave mode the third button always cancels, which only dismisses the dialog
            // through onClick.
            mBtn3.setText(R.string.dlg_btn_cancel);
            mBtn3.setOnClickListener(this);
        } else {
            // In pause mode the first button continues the paper and the third is always hidden.
            // The second saves and leaves, but only when at least one quiz is answered.
            mTVTitle.setText(R.string.quiz_stat_rest_tip);
            if (answeredCount == 0) {
                mBtn3.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
            } else {
                mBtn3.setVisibility(View.GONE);
                mBtn2.setText(R.string.paper_suspend_commit_confirm_save);
                mBtn2.setOnClickListener(new FinishOnClickListener());
            }
            // Example: 20 quizzes with 12 answered fills in 20, 12 and 8.
            mTVDetail.setText(getString(R.string.paper_suspend_stat_detail, quizSum, answeredCount,
                    quizSum - answeredCount));
            mBtn1.setText(R.string.quiz_stat_continue);
            mBtn1.setOnClickListener(this);
        }
    }

    private void commit() {
        // The host activity must implement ILoading for this cast.
        new PaperCommitTask((ILoading)getActivity(), mPaper, true).execute();
    }

    @Override
    public void onClick(View v) {
        // Handles both cancel in leave mode and continue in pause mode, so both are logged under
        // the same event.
        MobclickAgent.onEvent(getActivity(), "PAPER_PAUSE_CONTINUE");
        dismiss();
    }

    /**
     * Finishes the host activity without committing, and logs PAPER_PAUSE_SAVE in both modes.
     */
    private class FinishOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "PAPER_PAUSE_SAVE");
            getActivity().finish();
        }
    }

}
