/*
 * Launches favourited quizzes in the spec activity. The constructor sets the shared static Catalog
 * scope to FAVOR, and it stays set for any other code that reads it. The launcher always prepares
 * all favoured items. It restores saved answers only when the policy's mode is READING; in other
 * modes no answer handler is set.
 */
package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizMode;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.QuizSpecActivity;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.up91.android.domain.Catalog;

public class QuizFavorLauncher extends QuizLauncher
{
    public QuizFavorLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO, QuizPresentationPolicy quizPresentationPolicy)
    {
        super(quizIdsDAO, answerDAO, quizPresentationPolicy);
        //使用过滤一个枚举
        Catalog.sCurrScope = Catalog.CatalogScope.FAVOR;
        // 取已收藏
        mFavorPrepareHandler = new AllFavoredFavorPrepareHandler();
        if( QuizMode.READING == quizPresentationPolicy.getQuizMode())
        {
            mAnswerPrepareHandler = new DefaultAnswerPrepareHandler();
        }
    }

    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return QuizSpecActivity.class;
    }
}
