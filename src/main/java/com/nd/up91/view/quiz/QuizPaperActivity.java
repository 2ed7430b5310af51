/*
 * Runs a timed exam paper on top of QuizWithTimerActivity. The paper comes from the intent, and a
 * PaperMemo keyed by its id supplies the starting question index and elapsed time, so a reopened
 * paper resumes where it stopped. The memo is rewritten whenever a commit or quit dialog is shown.
 * The paper title and summary go into static fields for the answer sheet and are cleared in
 * finish.
 */
package com.nd.up91.view.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.nd.up91.p11.R;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.Paper;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;
import com.up91.common.android.helper.ToastHelper;

public class QuizPaperActivity extends QuizWithTimerActivity<QuizTimerFragment> {
	private Paper mPaper;
	private PaperMemo mPaperMemo;

	@Override
	protected void onParseIntent(Bundle extras) {
		// mPaperMemo is set here, and initTimer, getInitIndex and getInitTime all read it.
		super.onParseIntent(extras);

		mPaper = (Paper) extras.getSerializable("item");
		mPaperMemo = new PaperMemo(mPaper.getId());
		setStaicData();
	}
	
	private void setStaicData() {
		// Sets the static fields only while they are empty; finish resets them to null so the next
		// paper can set its own.
		if (AnswerSheetFragment.showTitleInfo == null) {
			AnswerSheetFragment.showTitleInfo = mPaper.getTitle();
			String s = mPaper.getSummaryAll();
			AnswerSheetShowPaperInfoDlg.mSummaryAll = s;
		}
	}
	
	@Override
	protected int getInitIndex() {
		return mPaperMemo.getLastIndex();
	}

	@Override
	protected long getInitTime() {
		return mPaperMemo.getLastAccTime();
	}

	@Override
	protected QuizTimerFragment initTimer() {
		QuizTimerFragment timer = QuizTimerFragment.newInstance(getPresentPolicy());
		timer.setChronometerOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quit(false);
			}
		});
		timer.setBase(getInitTime());
		return timer;
	}

	@Override
	protected void onInitHeaderRight(CustomHeaderFragment fgHeader) {
		fgHeader.setRightText(R.string.paper_commit);
		fgHeader.setDefaultRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitPaper();
			}
		});
	}

	private void commitPaper() {
		// A commit dialog is offered only once at least one local answer exists; otherwise a toast
		// refuses.
		if (AnswerManager.Instance.hasAnsweredLocal()) {
			PaperCommitFragment commitDialog = PaperCommitFragment.newInstance(mPaper);
			registerTimer2Dialog(commitDialog);
			commitDialog.show(getSupportFragmentManager(), null);
		} else {
			ToastHelper.toast(QuizPaperActivity.this, "您还没有作答，不能交卷哦!");
		}
	}

	@Override
	protected SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit) {
		SimpleDialogFragment fg = PaperQuitFragment.newInstance(mPaper, shouldQuit);
		registerTimer2Dialog(fg);
		return fg;
	}

	@Override
	protected void registerTimer2Dialog(SimpleDialogFragment dialog) {
		super.registerTimer2Dialog(dialog);
		// Adds to the superclass registration a show listener that saves the current elapsed time
		// and question index into the memo.
		dialog.registerOnShowListener(new SimpleDialogFragment.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				savePaperMemo();
			}
		});
	}

	private void savePaperMemo() {
		long elapsedTime = getTimer().getElapsedTime();
		int currIndex = getBody().getCurrIndex();

		mPaperMemo.setLastAccTime(elapsedTime);
		mPaperMemo.setLastIndex(currIndex);
	}
	
	@Override
	public void finish() {
		AnswerSheetFragment.showTitleInfo = null;
		AnswerSheetShowPaperInfoDlg.mSummaryAll = null;
		super.finish();
	}
}
