/*
 * Launches a paper in the paper activity and adds the paper itself to the intent. The public
 * constructor delegates with a null policy, then builds one from the paper entry and the mode last
 * stored in the paper's memo. This works only because the private constructor creates the memo
 * first. Answers are prepared from the user's status by PaperAnswerPrepareHandler.
 */
package com.nd.up91.view.quiz.launcher;

import android.app.Activity;
import android.content.Intent;

import com.nd.up91.view.quiz.PaperMemo;
import com.nd.up91.view.quiz.QuizActivity;
import com.nd.up91.view.quiz.QuizEntry;
import com.nd.up91.view.quiz.QuizPaperActivity;
import com.nd.up91.view.quiz.QuizPresentationPolicy;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.nd.up91.view.quiz.dao.QuizIdsDAO;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;

import java.util.List;

public class QuizPaperLauncher extends QuizLauncher
{
    private PaperMemo mPaperMemo;
    private Paper mPaper;

    public QuizPaperLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO, PaperInfos.UserStatus status, Paper paper)
    {
        this(quizIdsDAO, answerDAO, null, status, paper);
        // mPaperMemo has already been set here by the delegated constructor; calling getLastMode
        // before that assignment would throw.
        mQuizPresentationPolicy = new QuizPresentationPolicy(QuizEntry.Paper, mPaperMemo.getLastMode());
    }
    
    private QuizPaperLauncher(QuizIdsDAO quizIdsDAO, AnswerDAO answerDAO,
            QuizPresentationPolicy quizPresentationPolicy, PaperInfos.UserStatus status, Paper paper)
    {
        super(quizIdsDAO, answerDAO, quizPresentationPolicy);
        mPaper = paper;
        // get presentation mode.
        mPaperMemo = new PaperMemo(paper.getId());
        // get paper answer handled.
        mAnswerPrepareHandler = new PaperAnswerPrepareHandler(status);
    }

    @Override
    protected Intent prepareIntent(List<Integer> result, Activity activity)
    {
        Intent intent = super.prepareIntent(result, activity);
        // The "item" extra carries the paper alongside the ids and policy from the base intent.
        intent.putExtra("item", mPaper);
        return intent;
    }
    
    @Override
    protected Class<? extends QuizActivity> getActivityClass()
    {
        return QuizPaperActivity.class;
    }
}
