/*
 * Shows a confirmation dialog before a paper is handed in, with the paper's quiz count, answered
 * count and unanswered count. Confirming starts a PaperCommitTask on the host activity, and either
 * button closes the dialog.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomDialogFragment;
import com.up91.android.domain.Paper;
import com.up91.common.android.async.ILoading;

public class PaperCommitFragment extends CustomDialogFragment implements View.OnClickListener {

    private Paper mPaper;
    private static final String QUIZ_SUM = "QuizSum";
    private static final String PAPER_ID = "PaperId";
    
    @Deprecated
    private static PaperCommitFragment newInstance(int quizSum, int paperId) {
        PaperCommitFragment f = new PaperCommitFragment();
        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        args.putInt(PAPER_ID, paperId);
        f.setArguments(args);
        return f;
    }
    
    /**
     * Stores the paper under the "item" key, which onCreateView reads back to fill the dialog and
     * to start the commit.
     */
    public static PaperCommitFragment newInstance(Paper p) {
        PaperCommitFragment f = new PaperCommitFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", p);
        f.setArguments(args);
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_paper_commit, container, false);
        v.findViewById(R.id.btn_quiz_commit).setOnClickListener(this);
        v.findViewById(R.id.btn_quiz_quit).setOnClickListener(this);
        TextView tvDetail = (TextView) v.findViewById(R.id.tv_dlg_content);

        mPaper = (Paper) getArguments().getSerializable("item");
        int quizSum = mPaper.getQuizCount();
        int answeredCount = AnswerManager.Instance.getAnsweredCount();
        // Example: a 20-quiz paper with 15 answers shows 20, 15 and 5.
        int unansweredCount = quizSum - answeredCount;

        tvDetail.setText(getString(R.string.paper_stat_detail, quizSum, answeredCount,
                unansweredCount));
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_quiz_commit) {
            commit();
        }
        // Runs for both buttons, so the dialog always closes, after the commit has started when
        // the commit button was pressed.
        dismiss();
    }

    private void commit() {
        // The host activity must implement ILoading for this cast, and true is passed as
        // showLoading.
        new PaperCommitTask((ILoading)getActivity(), mPaper, true).execute();
    }

}
