/*
 * Shows a race countdown and commits the race when it runs out. setBase gives the total
 * milliseconds and setRaceId gives the race to commit; both must be set before onQuizIdsLoaded,
 * which starts a one-second countdown from that base. Each tick stores the time left, shows a
 * one-time warning under three minutes and redraws the timer text. The per-quiz timing methods do
 * nothing and return 0. The countdown is cancelled when the fragment is destroyed.
 */
package com.nd.up91.view.quiz.launcher;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.up91.common.UPApp;
import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.QuizTimerBaseFragment;
import com.nd.up91.view.quiz.QuizWithTimerActivity;
import com.nd.up91.view.quiz.RaceCommitTask;
import com.up91.android.domain.CompetitionInfo;
import com.up91.android.domain.quiz.Quiz;
import com.up91.common.android.async.ILoading;

import java.util.List;

public class QuizTimerCountDownFragment extends QuizTimerBaseFragment
{
    /**
     * Created only when the quiz ids load, so it is null before that; onDestroy checks for this.
     */
    private Count mCount;
    private long mBase;
    private int mRaceId;
    private CompetitionInfo mRaceInfo;
    private TextView mTVTimer;
    /** Milliseconds remaining at the last tick. */
    private long mMillisUntilFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.quiz_count_down_timer, container, false);
        mTVTimer = (TextView) v;
        return v;
    }

    @Override
    public void start(Quiz quiz)
    {

    }

    @Override
    public long stop(Quiz quiz)
    {
        return 0;
    }

    @Override
    public long getCostTime(Quiz quiz)
    {
        return 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
    }

    @Override
    public void onQuizChanged(int currIndex, int quizId)
    {
        
    }
    
    public void setBase(long base)
    {
        mBase = base;
    }
    
    public long getElapsedTime()
    {
        // Time used so far. Example: with a base of 600000 ms and 450000 ms left at the last tick,
        // this gives 150000 ms.
        return mBase - mMillisUntilFinished;
    }

    public void setRaceId(int raceId)
    {
        mRaceId = raceId;
    }  

    /**
     * The race info is set directly on the new fragment. Without it, every tick and the finish
     * skip their work.
     */
    public static QuizTimerCountDownFragment newInstance(CompetitionInfo raceInfo)
    {
        QuizTimerCountDownFragment f = new QuizTimerCountDownFragment();
        f.mRaceInfo = raceInfo;
        return f;
    }
    
    /**
     * Ticks and the finish act only while the fragment is attached to a QuizWithTimerActivity and
     * race info is set. A detached fragment therefore neither touches views nor commits the race.
     */
    private boolean currentActivityExist()
    {
        FragmentActivity activity = getActivity();
        return activity != null && 
               activity instanceof QuizWithTimerActivity && 
               mRaceInfo != null;
    }
    
    private class Count extends CountDownTimer
    {
        /**
         * Makes the under-three-minutes toast appear once per countdown rather than on every tick.
         */
        boolean hasShownTimeUpTip = false;
        
        public Count(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            if (currentActivityExist())
            {
                // time is up, commit the race.
                new RaceCommitTask((ILoading) getActivity(), mRaceInfo, true)
                        .execute(mRaceId);
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            mMillisUntilFinished = millisUntilFinished;
            if (currentActivityExist())
            {
                // 3 * 60 * 1000 is 180000 ms, which is three minutes.
                if (!hasShownTimeUpTip && millisUntilFinished < 3 * 60 * 1000)
                {
                    Toast.makeText(UPApp.getInstance(), R.string.race_time_up_tip,
                            2000).show();
                    hasShownTimeUpTip = true;
                }
                if (mTVTimer != null)
                {
                    // Example: 3725000 ms left gives s = 3725, which is shown as 1:02:05.
                    int s = (int) millisUntilFinished / 1000;
                    String str = String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, (s % 60));
                    mTVTimer.setText(str);
                }
            }
        }
    }

    @Override
    public void onQuizIdsLoaded(List<Integer> quizIds,
            int currIndex)
    {
        // The 1000 ms interval matches the seconds shown; mBase must already hold the race length.
        mCount = new Count(mBase, 1000);
        mCount.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mCount != null)
        {
            mCount.cancel();
        }
    }
}
