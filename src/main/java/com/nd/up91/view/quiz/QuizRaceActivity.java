/*
 * Runs a timed race quiz with a countdown timer on top of QuizWithTimerActivity. Race details come
 * from the intent, and a RaceMemo supplies the resume index and the time already used. The
 * countdown starts from the race's allowed time minus that used time. The note button and the
 * favorite control are hidden, both commit and quit open the race commit dialog, and progress is
 * saved to the memo each time the activity pauses.
 */
package com.nd.up91.view.quiz;

import android.os.Bundle;
import android.view.View;

import com.nd.up91.p11.R;
import com.nd.up91.view.quiz.launcher.QuizTimerCountDownFragment;
import com.nd.up91.view.widget.CustomHeaderFragment;
import com.up91.android.domain.CompetitionInfo;
import com.nd.up91.core.ui.dialog.SimpleDialogFragment;
import com.up91.common.android.helper.L;

public class QuizRaceActivity extends QuizWithTimerActivity<QuizTimerCountDownFragment> {
    private static final String TAG = "QuizRaceActivity";
    private RaceMemo mRaceMemo;
    private CompetitionInfo mRaceInfo;
    private int mRaceId;
    private long mCompletionMS;

    @Override
    protected void onParseIntent(Bundle extras) {
        super.onParseIntent(extras);

        mRaceInfo = (CompetitionInfo) extras.getSerializable("RACE_INFO");

        mRaceId = mRaceInfo.getRaceId();
        mCompletionMS = mRaceInfo.getCompletionMS();
        mRaceMemo = new RaceMemo();
    }

    @Override
    protected void bindNote() {
        // INVISIBLE hides the button but keeps its layout space.
        mBtnQuizNote.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceStat) {
        super.onAfterCreate(savedInstanceStat);
        mFgFavor.getView().setVisibility(View.INVISIBLE);
    }

    @Override
    protected QuizTimerCountDownFragment initTimer() {
        QuizTimerCountDownFragment timer = QuizTimerCountDownFragment.newInstance(mRaceInfo);
        timer.setBase(getInitTime());
        timer.setRaceId(mRaceId);
        return timer;
    }

    @Override
    protected long getInitTime() {
        // Remaining time for the countdown: 600000 ms allowed with 120000 ms already used starts
        // the countdown at 480000 ms.
        return mCompletionMS - mRaceMemo.getLastAccTime();
    }

    @Override
    protected int getInitIndex() {
        return mRaceMemo.getLastIndex();
    }

    @Override
    protected void onInitHeaderRight(CustomHeaderFragment fgHeader) {
        fgHeader.setRightText(R.string.race_commit);
        fgHeader.setDefaultRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        RaceCommitFragment commitDialog = RaceCommitFragment.newInstance(mRaceInfo);
        commitDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected SimpleDialogFragment onRenderQuitDialog(boolean shouldQuit) {
        // Quitting shows the same commit dialog as the header button.
        return RaceCommitFragment.newInstance(mRaceInfo);
    }

    @Override
    protected void registerTimer2Dialog(SimpleDialogFragment dialog) {
    }

    private void saveRaceMemo() {
        long elapsedTime = getTimer().getElapsedTime();
        L.v(TAG, "elapsedTime = " + elapsedTime);
        int currIndex = getBody().getCurrIndex();

        mRaceMemo.setLastAccTime(elapsedTime);
        mRaceMemo.setLastIndex(currIndex);
        // Also records how many questions have been answered so far.
        mRaceMemo.setAnsweredCount(AnswerManager.Instance.getAnsweredCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from saving is caught and ignored, so the pause completes.
        try {
            L.i(TAG, "saveRaceMemo");
            saveRaceMemo();
        } catch (Exception e) {
        }
    }

}
