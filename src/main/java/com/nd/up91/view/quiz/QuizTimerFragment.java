/*
 * Drives a Chronometer that shows the time spent on the current quiz and adds each running span to
 * that quiz's Answer in AnswerManager. start records mLatestIn and shifts the chronometer base by
 * the paused gap, so the displayed time leaves out pauses. stop records mLatestOut and appends
 * mLatestOut - mLatestIn to the answer. Quiz changes, dialog show and dismiss, mode changes and
 * pause and resume all go through stop() and start(). start only runs when an answer exists, the
 * mode is not reading, and either the mode is test or the quiz is unanswered. Clicks on the
 * chronometer fan out through GroupListeners.
 */
package com.nd.up91.view.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.nd.up91.p11.R;
import com.up91.android.domain.answer.Answer;
import com.up91.android.domain.quiz.Quiz;
import com.up91.common.android.helper.L;

import java.util.ArrayList;
import java.util.List;

public class QuizTimerFragment extends QuizTimerBaseFragment implements OnModeChangedListener {
	
	/**
	 * The policy goes into a field, not into arguments; after recreation, onCreateView reads it
	 * back from the state saved in onSaveInstanceState.
	 */
	public static QuizTimerFragment newInstance(QuizPresentationPolicy pp) {
		QuizTimerFragment f = new QuizTimerFragment();
		f.mQuizPresentationPolicy = pp;
		return f;
	}
	
	private static final String TAG = "QuizTimerFragment";
	private static final String CURR_QUIZ_ID = "CURR_QUIZ_ID";
	private static final String LASTEST_IN = "LASTEST_IN";
	private static final String LASTEST_OUT = "LASTEST_OUT";
	private static final String RUNNING_STATE = "RUNNING_STATE";

	private Chronometer mChronometer;
	private GroupListeners mGroupListener = new GroupListeners();
	
	private QuizPresentationPolicy mQuizPresentationPolicy;
	
	/**
	 * Milliseconds already elapsed when the timer is set up; setBase must be called before
	 * onCreateView for the first display to include it.
	 */
	private long mBase;//保存初始值
	private int mCurrQuizId;
	/**
	 * Elapsed-realtime stamps of the latest start and stop. Zero means there has been none since
	 * the last reset, and start and getElapsedTime test for that.
	 */
	private long mLatestIn;
	private long mLatestOut;
	private boolean mIsRunning;
	/**
	 * Running state captured in onPause, so onResume restarts only a timer that was running.
	 */
	private boolean mCacheRunningState;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.quiz_timer, container, false);
		mChronometer = (Chronometer) view;
		//重新设置初始值
		long nowBase = SystemClock.elapsedRealtime() - mBase;
		mChronometer.setBase(nowBase);
		// Sets the text at once so a stopped timer still shows the offset; for example, mBase
		// 75000 ms gives 75 seconds, shown as 01:15.
		String timeStr = DateUtils.formatElapsedTime(new StringBuilder(8), mBase / 1000);
		mChronometer.setText(timeStr);
		
		// A null policy means the system recreated the fragment rather than newInstance building
		// it.
		if (mQuizPresentationPolicy == null) {
			mQuizPresentationPolicy = savedInstanceState.getParcelable("savedQuizPresentationPolicy");
			System.out.println("in restore");
		}
		if (mQuizPresentationPolicy.isReadingMode()) {
			mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_stop, 0, 0, 0);
		} else {
			mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_begin, 0, 0, 0);
		}
		
		mChronometer.setOnClickListener(mGroupListener);
		///我们需要注册一个该事件，当点击该事件的时候，该结束时，我们将按钮状态换成“结束”，
		mGroupListener.addOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_stop, 0, 0, 0);
			}
		});
		return view;
	}
	
	public void setChronometerOnClickListener(OnClickListener l) {
		mGroupListener.addOnClickListener(l);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mCacheRunningState) {
			start();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Captured before stop(), because stop() clears mIsRunning.
		mCacheRunningState = mIsRunning;
		stop();
	}
	
	public void setBase(long base) {
		mBase = base;
	}
	
	public long getElapsedTime() {
		long elapsedTime = 0;
		// While stopped and before the first stop, the elapsed time is just the initial base.
		if (mIsRunning) {
			// While running, the base already excludes paused spans, so now minus base equals the
			// shown time.
			elapsedTime = SystemClock.elapsedRealtime() - mChronometer.getBase();
		} else if (0 != mLatestOut) {
			// After a stop, the time is frozen at the moment of mLatestOut.
			elapsedTime = mLatestOut - mChronometer.getBase();
		} else {
			elapsedTime = mBase;
		}
		L.i(TAG, "mChronometer.getBase(): " + mChronometer.getBase());
		L.i(TAG, "elapsedTime: " + elapsedTime);
		return elapsedTime;
	}
	
	@Override
	public void start(Quiz quiz) {
		start();
	}

	@Override
	public long stop(Quiz quiz) {
		return stop();
	}
	
	@Override
	public long getCostTime(Quiz quiz) {
		int quizId = quiz.getId();
		Answer answer = AnswerManager.Instance.getAnswer(quizId);
		// Only the running current quiz has an open span. It is flushed into the answer and
		// mLatestIn moves to now, so a later stop does not count the same span twice.
		if (mCurrQuizId == quizId && mIsRunning && 0 != mLatestIn) {
			answer.appendCostTime(SystemClock.elapsedRealtime() - mLatestIn);
			mLatestIn = SystemClock.elapsedRealtime();
		}
		return answer.getCostTime();
	}
	
	public long stop() {
		// The answer may be null; then the chronometer still stops, nothing is appended, and 0 is
		// returned.
		Answer answer = AnswerManager.Instance.getAnswer(mCurrQuizId);
		if (mIsRunning) {
			mIsRunning = false;
			mLatestOut = SystemClock.elapsedRealtime();
			L.i(TAG, "last out time assignment");
			long costTime;
			if (answer != null) {
				// Only the span since the last start is appended, so the answer accumulates over
				// several start/stop pairs.
				costTime = mLatestOut - mLatestIn;
				answer.appendCostTime(costTime);
				L.i(TAG, "====Quiz " + (AnswerManager.Instance.getAnswerIndex(mCurrQuizId) + 1) + "stop====");
				L.i(TAG, "mLatestOut: " + mLatestOut / 1000);
				L.i(TAG, "mChronometer.getBase(): " + mChronometer.getBase() / 1000);
				L.i(TAG, "costTime: " + costTime / 1000);
				L.i(TAG, "accTime: " + answer.getCostTime() / 1000);
				L.i(TAG, "====Quiz " + (AnswerManager.Instance.getAnswerIndex(mCurrQuizId) + 1) + "stop====");
			}
			mChronometer.stop();
		}
		return answer == null ? 0 : answer.getCostTime();
	}

	public void start() {
		Answer answer = AnswerManager.Instance.getAnswer(mCurrQuizId);
		if (!mIsRunning && answer != null && (mQuizPresentationPolicy.isTestMode() || !answer.hasAnswered())
				&& !mQuizPresentationPolicy.isReadingMode()) {
			mIsRunning = true;
			//最后的IN
			mLatestIn = SystemClock.elapsedRealtime();
			// Example: base 1000, stopped at 5000 (showing 4000), restarted at 8000. The base
			// becomes 4000, so the display resumes at 4000 ms instead of jumping by the 3000 ms
			// pause.
			if (0 != mLatestOut) {
				long newBase = mChronometer.getBase();
				newBase += (mLatestIn - mLatestOut);
				L.i(TAG, "====Quiz " + (AnswerManager.Instance.getAnswerIndex(mCurrQuizId) + 1) + "start====");
				L.i(TAG, "mLatestIn: " + mLatestIn / 1000);
				L.i(TAG, "mLatestOut: " + mLatestOut / 1000);
				L.i(TAG, "old base: " + mChronometer.getBase() / 1000);
				L.i(TAG, "new base: " + newBase / 1000);
				L.i(TAG, "====Quiz " + (AnswerManager.Instance.getAnswerIndex(mCurrQuizId) + 1) + "start====");
				mChronometer.setBase(newBase);
			} else {
				//first time: in
				mChronometer.setBase(SystemClock.elapsedRealtime() - mBase);
			}
			mChronometer.start();
		}
	}

	@Override
	public void onQuizIdsLoaded(List<Integer> quizIds, int currIndex) {
		// Clearing the stamps makes the next start use mBase as its offset instead of shifting by
		// a stale pause.
		mCurrQuizId = quizIds.get(currIndex);
		reset();
	}
	
	private void reset() {
		mLatestOut = mLatestIn = 0;
		// reset can run before onCreateView has created the chronometer.
		if (mChronometer != null) {
			long nowBase = SystemClock.elapsedRealtime() - mBase;
			mChronometer.setBase(nowBase);
		}
	}
	
	@Override
	public void onQuizChanged(int currIndex, int quizId) {
		// Stop before switching the id so the open span is charged to the quiz being left.
		stop();
		mCurrQuizId = quizId;
		start();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Dismissing a dialog restores the begin icon and resumes timing; onShow pauses it while
		// the dialog is up.
		mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_begin, 0, 0, 0);
		start();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		stop();
		L.i(TAG, "onShow");
	}

	@Override
	public void onModeChanged(QuizMode currQuizMode) {
		// Modes other than these two leave the icon and the timer as they are.
		switch (currQuizMode) {
		case PRACTICE:
			mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_begin, 0, 0, 0);
			start();
			break;
		case READING:
			mChronometer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_quiz_stop, 0, 0, 0);
			stop();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("savedQuizPresentationPolicy", mQuizPresentationPolicy);
	}
	
	/**
	 * Calls every registered listener in the order it was added; onCreateView adds the fragment's
	 * own icon listener.
	 */
	public static class GroupListeners implements OnClickListener {
		private List<OnClickListener> listeners = new ArrayList<OnClickListener>();
		
		public void addOnClickListener(OnClickListener listener) {
			listeners.add(listener);
		}

		@Override
		public void onClick(View v) {
			for (OnClickListener listener : listeners) {
				listener.onClick(v);
			}
		}
		
	}
}
