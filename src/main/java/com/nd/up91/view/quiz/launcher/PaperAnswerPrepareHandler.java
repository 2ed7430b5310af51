/*
 * Prepares a paper's answers from the user's status before the quiz opens. A status of 0 wipes the
 * paper, its answers and its memo, and moves the status to 1. A status of 1 or 2 restores the
 * saved answers. Whatever status results is then written to the paper's memo.
 */
package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.AnswerManager;
import com.nd.up91.view.quiz.PaperMemo;
import com.nd.up91.view.quiz.dao.AnswerDAO;
import com.up91.android.domain.Paper;
import com.up91.android.domain.PaperInfos;

import java.util.List;

public class PaperAnswerPrepareHandler implements AnswerPrepareHandler
{
    private static final long serialVersionUID = 1L;

    private PaperInfos.UserStatus mStatus;
    public PaperAnswerPrepareHandler(PaperInfos.UserStatus status)
    {
        mStatus = status;
    }
    
    @Override
    public void onAnswerPrepare(AnswerDAO answerDAO, List<Integer> ids)
    {
    	PaperMemo paperMemo = new PaperMemo(mStatus.getPaperId());
        switch (mStatus.getStatus())
        {
            // Example: a status of 0 ends as 1, so the memo records 1 rather than 0.
            case 0:
                // clear user status.
                Paper.reset(mStatus.getPaperId());
                mStatus.setStatus(1);
                // clear user answers.
                answerDAO.clear(ids);
                // the paper memo is cleared along with the answers.
                paperMemo.clear();
                break;
            // Any value other than 0, 1 or 2 takes neither branch, but that status is still stored
            // in the memo below.
            case 1:
            case 2:
                AnswerManager.Instance.restoreAnswer(ids);
                break;
        }
        // remember the status after preparing.
        paperMemo.setUserStatus(mStatus.getStatus());
    }
}
