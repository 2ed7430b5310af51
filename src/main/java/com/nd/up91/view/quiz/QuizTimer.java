/*
 * Contract for a per-quiz answer timer: start and stop timing a quiz, report its cost time, and
 * react to dialogs showing or dismissing, to the current quiz changing and to quiz ids loading.
 */
package com.nd.up91.view.quiz;

import android.content.DialogInterface;

import com.up91.android.domain.quiz.Quiz;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

import java.util.List;

public interface QuizTimer 
	extends 
	DialogInterface.OnDismissListener,
	SimpleDialogFragment.OnShowListener, 
	OnQuizChangedListener,
	OnQuizIdsLoadedListener {
	
	public void start(Quiz quiz);
	public long stop(Quiz quiz);
	public long getCostTime(Quiz quiz);
	public void onDismiss(DialogInterface dialog);
	public void onShow(DialogInterface dialog);
	public void onQuizChanged(int currIndex, int quizId);
	public void onQuizIdsLoaded(List<Integer> quizIds, int currIndex);
}
