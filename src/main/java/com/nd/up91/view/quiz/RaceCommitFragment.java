/*
 * Confirmation dialog for submitting a race. It reuses the paper-commit layout, shows total,
 * answered and unanswered quiz counts, and on commit starts RaceCommitTask with the hosting
 * activity as the loader. Either button closes the dialog.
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
import com.up91.android.domain.CompetitionInfo;
import com.up91.common.android.async.ILoading;

public class RaceCommitFragment extends CustomDialogFragment implements View.OnClickListener {

	private CompetitionInfo mRaceInfo;
	
	public static RaceCommitFragment newInstance(CompetitionInfo raceInfo) {
		RaceCommitFragment fg = new RaceCommitFragment();
		Bundle args = new Bundle();
		args.putSerializable("RACE_INFO", raceInfo);
		fg.setArguments(args);
		return fg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_paper_commit, container, false);
		
		Button btnCommit = (Button) view.findViewById(R.id.btn_quiz_commit);
		btnCommit.setText(R.string.race_dlg_commit);
		btnCommit.setOnClickListener(this);
		view.findViewById(R.id.btn_quiz_quit).setOnClickListener(this);
		
		TextView tvDetail = (TextView) view.findViewById(R.id.tv_dlg_content);

		mRaceInfo = (CompetitionInfo) getArguments().getSerializable("RACE_INFO");
		int quizSum = mRaceInfo.getQuizCount(); 
		int answeredCount = AnswerManager.Instance.getAnsweredCount();
		// Example: 50 quizzes with 42 answered in AnswerManager shows 8 unanswered.
		int unansweredCount = quizSum - answeredCount;
		
		tvDetail.setText(getString(R.string.paper_stat_detail, quizSum, answeredCount, unansweredCount));
		return view;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_quiz_commit) {
			commit();
		}
		// Also runs after commit(), so the task is started before the dialog closes; the quit
		// button only dismisses.
		dismiss();
	}
	
	private void commit() {
		// The hosting activity must implement ILoading, or this cast fails.
		new RaceCommitTask((ILoading) getActivity(), mRaceInfo, true).execute();
	}
}
