/*
 * A pause dialog that reports how many of the given total questions are answered and how many
 * remain. The answered count comes from AnswerManager when the view is created. It reuses the
 * three-button layout, hides two of the buttons, and keeps a single continue button that dismisses
 * it.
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
public class QuizSuspendFragment extends CustomDialogFragment implements View.OnClickListener {
    private static final String TAG = "QuizStatisticsFragment";

    private static final String QUIZ_SUM = "QuizSum";

    private TextView mTVTitle;
    private TextView mTVContent;

    private Button mBtnContinue;
    private Button mBtnPractiseWrong;
    private Button mBtnQuit;


    /**
     * The total is the only argument. The answered count is read later, in handleViews.
     */
    public static QuizSuspendFragment newInstance(int quizSum) {
        QuizSuspendFragment f = new QuizSuspendFragment();

        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        f.setArguments(args);

        return f;
    }

    private OnQuizIdsLoadedListenable mOnQuizIdsLoadedListenable = new OnQuizIdsLoadedListenable();
    public void registerOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.registerOnQuizIdsLoadedListener(listener);
    }
    public void unregisterOnQuizIdsLoadedListener(OnQuizIdsLoadedListener listener) {
        mOnQuizIdsLoadedListenable.unregisterOnQuizIdsLoadedListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

        mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTVTitle.setText(R.string.quiz_stat_rest_tip);

        mTVContent = (TextView) v.findViewById(R.id.tv_dlg_content);

        mBtnContinue = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtnPractiseWrong = (Button) v.findViewById(R.id.btn_dlg_2);

        mBtnQuit = (Button) v.findViewById(R.id.btn_dlg_3);

        this.handleViews();

        return v;
    }

    private void handleViews() {
        int quizSum = this.getArguments().getInt(QUIZ_SUM);
        int answeredCount = AnswerManager.Instance.getAnsweredCount();

        // Format arguments are total, answered and remaining. For example, 10 total and 4 answered
        // give 10, 4, 6.
        mTVContent.setText(getString(R.string.paper_suspend_stat_detail
                , quizSum, answeredCount, (quizSum - answeredCount)));

        mBtnContinue.setText(R.string.quiz_stat_continue);
        mBtnContinue.setOnClickListener(this);
        // only the continue button is shown
        mBtnPractiseWrong.setVisibility(View.GONE);
        mBtnQuit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the continue button has this listener, and it simply closes the dialog.
        dismiss();
    }
}
