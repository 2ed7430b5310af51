/*
 * Launches a race in the race activity. It always restores previously saved answers for the loaded
 * ids and adds the competition info to the intent under RACE_INFO.
 */
package com.nd.up91.view.quiz.launcher;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.QuizRaceActivity;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.up91.android.domain.CompetitionInfo;

import java.util.List;

public class QuizRaceLauncher extends QuizLauncher
{
    /**
     * Set once in the constructor, and it is the same object placed in every intent this launcher
     * builds.
     */
    private final CompetitionInfo mRaceInfo;
    public QuizRaceLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO,
            QuizPresentationPolicy quizPresentationPolicy, CompetitionInfo raceInfo)
    {
        super(quizIdsDAO, answerDAO, quizPresentationPolicy);
        // restore previous answers.
        mAnswerPrepareHandler = new DefaultAnswerPrepareHandler();
        mRaceInfo = raceInfo;
    }

    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return QuizRaceActivity.class;
    }
    
    @Override
    protected Intent prepareIntent(List<Integer> result, Activity activity)
    {
        // The base intent already holds the class, ids and policy; only the race info is added
        // here.
        Intent intent = super.prepareIntent(result, activity);
        intent.putExtra("RACE_INFO", mRaceInfo);
        return intent;
    }
}
