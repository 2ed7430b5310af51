/*
 * Launches spec quizzes. In READING mode it opens the spec reading activity and restores saved
 * answers; otherwise it opens the spec activity with no answer handler. The mode is read once in
 * the constructor, so later changes to the policy do not change which activity is chosen.
 */
package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.QuizSpecActivity;
import com.nd.up91.view.quiz.QuizSpecReadingActivity;
import com.nd.up91.view.quiz.dao.AnswerSpecDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;

public class QuizSpecLauncher extends QuizLauncher
{
    private boolean isReadingMode;// reading mode opens the reading activity
    
    public QuizSpecLauncher(QuizIdsDAO quizIdsDAO, AnswerSpecDAO answerDAO, QuizPresentationPolicy quizPresentationPolicy)
    {
        super(quizIdsDAO, answerDAO, quizPresentationPolicy);
        isReadingMode = (mQuizPresentationPolicy.getQuizMode() == QuizMode.READING);
        if(isReadingMode)
        {
            // restore saved answers for reading.
            mAnswerPrepareHandler = new DefaultAnswerPrepareHandler();
        }
    }

    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return isReadingMode ? QuizSpecReadingActivity.class : QuizSpecActivity.class;
    }
}
