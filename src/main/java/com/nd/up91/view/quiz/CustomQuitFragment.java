/*
 * Builds a dialog with a title, a detail line and three buttons from one layout, configured by
 * arguments that newInstance packs. Tapping a view that uses this fragment as its listener logs a
 * continue-answering event and only dismisses; FinishOnClickListener logs a save-and-leave event
 * and finishes the host activity.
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

@Deprecated
public class CustomQuitFragment extends CustomDialogFragment implements View.OnClickListener {

    protected static final String SHOULD_QUIT = "QuitOrSuspend";
    protected static final String PAPER_ID = "PaperId";
    protected static final String QUIZ_SUM= "QuizSum";

    /**
     * Stores the quiz count, paper id and quit flag in the arguments, so they are restored if the
     * fragment is recreated.
     */
    public static CustomQuitFragment newInstance(int quizSum, int paperId, boolean shouldQuit) {
        CustomQuitFragment f = new CustomQuitFragment();
        Bundle args = new Bundle();
        args.putInt(QUIZ_SUM, quizSum);
        args.putInt(PAPER_ID, paperId);
        args.putBoolean(SHOULD_QUIT, shouldQuit);
        f.setArguments(args);
        return f;
    }

    protected TextView mTVTitle;
    protected TextView mTVDetail;
    protected Button mBtn1;
    protected Button mBtn2;
    protected Button mBtn3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View v = inflater.inflate(R.layout.dlg_with_btns, container, false);

        mTVTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
        mTVDetail = (TextView) v.findViewById(R.id.tv_dlg_content);
        mBtn1 = (Button) v.findViewById(R.id.btn_dlg_1);
        mBtn2 = (Button) v.findViewById(R.id.btn_dlg_2);
        mBtn3 = (Button) v.findViewById(R.id.btn_dlg_3);

        handleViews();

        return v;
    }

    private void handleViews() {
        // Reads the arguments set by newInstance, so the fragment must be created through it or
        // getArguments is null.
        final int paperSum = getArguments().getInt(QUIZ_SUM);
        final int answerCount = AnswerManager.Instance.getAnsweredCount();
        final boolean shouldQuit = getArguments().getBoolean(SHOULD_QUIT);
    }

    protected class FinishOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The event value marks the choice to save and leave, then the whole host activity
            // closes.
            AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_PAPER_PAUSE_ACT.toString(), "保存并离开");
            getActivity().finish();
        }
    }

    protected void commit() {
        
    }

    @Override
    public void onClick(View v) {
        // 继续作答, 即取消的意思
        AnalyticsAgent.onEvent(getActivity(), AnalyticsConst.STA_PAPER_PAUSE_ACT.toString(), "继续作答");
        dismiss();
    }
}
