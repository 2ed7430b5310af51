/*
 * Launches quizzes in the general reading activity, using whatever answer handler the caller
 * passes. A null handler means answers are not prepared, because the base load skips null
 * handlers.
 */
package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizGeneralReadingActivity;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;

public class QuizReadingLauncher extends QuizLauncher
{
    public QuizReadingLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO, QuizPresentationPolicy policy, AnswerPrepareHandler answerPrepareHandler)
    {
        super(quizIdsDAO, answerDAO, policy);
        // the caller decides how answers are prepared.
        mAnswerPrepareHandler = answerPrepareHandler;
    }

    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return QuizGeneralReadingActivity.class;
    }
}
