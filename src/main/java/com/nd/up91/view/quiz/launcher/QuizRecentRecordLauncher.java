/*
 * Reopens a quiz from a saved recent record by taking back the DAOs, policy, handlers and activity
 * class stored when it was last launched. Building the intent also ends the HOME_2_RECENT timing
 * event and lets the record restore its extra intent values.
 */
package com.nd.up91.view.quiz.launcher;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.model.recent.RecentRecord;
import com.nd.up91.view.quiz.QuizActivity;
import com.up91.common.android.helper.TimeDuration;

import java.util.List;

public class QuizRecentRecordLauncher extends QuizLauncher
{
    private final Class<? extends QuizActivity> mQuizActivityName;
    private RecentRecord mRec;
    public QuizRecentRecordLauncher(RecentRecord record)
    {
        super(record.getQuizIdsDAO(), record.getAnswerDAO(), record
                .getQuizPresentationPolicy());
        // mRecentRecord stays unset here, so launching this way does not save the record again
        // unless setRecentRecord is called.
        mAnswerPrepareHandler = record.getAnswerPrepareHandler();
        mFavorPrepareHandler = record.getFavorPrepareHandler();
        mQuizActivityName = record.getQuizActivityName();
        mRec = record;
    }

    @Override
    protected Intent prepareIntent(List<Integer> result, Activity activity)
    {
        TimeDuration.onEventEnd(activity, "HOME_2_RECENT");
        Intent intent = super.prepareIntent(result, activity);
        mRec.restoreIntentExtras(intent);
        return intent;
    }

    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return mQuizActivityName;
    }
}
