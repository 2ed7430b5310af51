/*
 * Base quiz activity that puts a timer fragment in the header centre and wires it to the body, the
 * navigation and dialogs, so it hears quiz changes, id loads and dialog show and dismiss.
 * Subclasses supply the timer through initTimer.
 */
package com.nd.up91.view.quiz;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.up91.view.widget.CustomHeaderFragment;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;

public abstract class QuizWithTimerActivity<Timer extends QuizTimerBaseFragment> extends QuizActivity {
	
	protected abstract Timer initTimer();
	protected abstract long getInitTime();
	
	private Timer mFgTimer;
	
	protected Timer getTimer() {
		return mFgTimer;
	}
	
	@Override
	protected void onInitHeaderCenter(CustomHeaderFragment fgHeader) {
		// initTimer must return a non-null timer; registerTimer2Dialog, bindBodyOnQuizChanged and
		// bindNaviOnQuizIdsLoaded all pass on the mFgTimer set here.
		mFgTimer = initTimer();
		if (mFgTimer == null) {
			throw new IllegalStateException("f*ck away, where is the timer, you know that I'm a QuizWithTimerActivity");
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fgHeader.getCenterRoot().getId(), mFgTimer, null).commit();
	}
	@Override
	protected void onInitHeaderLeft(CustomHeaderFragment fgHeader) {
		fgHeader.setDefaultLeftListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back, whether from the key or the header's left button, goes through quit(true).
		quit(true);
	}
	
	protected void registerTimer2Dialog(SimpleDialogFragment dialog) {
		// The timer pauses while this dialog is shown and resumes when it is dismissed.
		dialog.registerOnDismissListener(mFgTimer);
		dialog.registerOnShowListener(mFgTimer);
	}
	
	@Override
	protected void bindBodyOnQuizChanged() {
		super.bindBodyOnQuizChanged();
		getBody().registerOnQuizChangedListener(mFgTimer);
		getBody().setQuizTimer(mFgTimer);
	}
	
	@Override
	protected void bindNaviOnQuizIdsLoaded() {
		super.bindNaviOnQuizIdsLoaded();
		getNavi().registerOnQuizIdsLoadedListener(mFgTimer);
	}
}
