/*
 * Shows a pause summary for a paper from a quiz count argument and the AnswerManager answered
 * count. The first button continues by closing the dialog, the second finishes the host activity,
 * and the third is bound to commit() and dismiss. The second and third buttons are hidden when
 * nothing has been answered.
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

@Deprecated
public class PaperSuspendFragment extends CustomDialogFragment implements View.OnClickListener {

    private static final String QUIZ_SUM = "QuizSum";
    private static final String PAPER_ID = "PaperId";
    private TextView mTVTitle;
    private TextView mTVDetail;
    private Button mBtnCancel;
    private Button mBtnSave;
    private Button mBtnCommit;

    /**
     * The quiz count stored here is what handleViews shows as the total.
     */
    public static PaperSuspendFragment newInstance(int quizSum, int paperId) {
        PaperSuspendFragment f = new PaperSuspendFragment();

        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        args.putInt(PAPER_ID, paperId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

        mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTVTitle.setText(R.string.quiz_stat_rest_tip);
        mTVDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        // Despite its name, this first button is labelled and handled as the continue action.
        mBtnCancel = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtnSave = (Button) v.findViewById(R.id.btn_dlg_2);
        mBtnCommit = (Button) v.findViewById(R.id.btn_dlg_3);
        handleViews();

        return v;
    }

    private void handleViews() {
        int quizSum = getArguments().getInt(QUIZ_SUM);
        int answeredCount = AnswerManager.Instance.getAnsweredCount();
        // With no answers only the continue button remains.
        if (answeredCount == 0) {
            mBtnCommit.setVisibility(View.GONE);
            mBtnSave.setVisibility(View.GONE);
        } else {
            mBtnCommit.setText(R.string.paper_suspend_commit_confirm_OK);
            mBtnCommit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    commit();
                    dismiss();
                }
            });
            mBtnSave.setText(R.string.paper_suspend_commit_confirm_save);
            mBtnSave.setOnClickListener(new FinishOnClickListener());
        }
        // Example: 20 quizzes with 5 answered fills the text with 20, 5 and 15.
        mTVDetail.setText(getString(R.string.paper_suspend_stat_detail, quizSum, answeredCount,
                quizSum - answeredCount));
        mBtnCancel.setText(R.string.quiz_stat_continue);
        mBtnCancel.setOnClickListener(this);
    }

    private void commit() {
    }

    @Override
    public void onClick(View v) {
        // Only the first button is given this listener, so every click that reaches here passes
        // the id check.
        if (v.getId() == R.id.btn_dlg_1) {
            dismiss();
        }
    }

    private class FinishOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Finishes the host activity directly, without calling dismiss first.
            getActivity().finish();
        }
    }

}
