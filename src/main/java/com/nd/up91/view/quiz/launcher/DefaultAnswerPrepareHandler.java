/*
 * Answer preparation that ignores the DAO argument and asks the shared AnswerManager to restore
 * saved answers for the given quiz ids.
 */
package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.AnswerManager;
import com.nd.up91.view.quiz.dao.AnswerDAO;

import java.util.List;

public class DefaultAnswerPrepareHandler implements AnswerPrepareHandler
{
    @Override
    public void onAnswerPrepare(AnswerDAO answerDAO, List<Integer> ids)
    {
        AnswerManager.Instance.restoreAnswer(ids);
    }
}
