package com.nd.up91.view.quiz.launcher;

import com.nd.up91.view.quiz.dao.AnswerDAO;

import java.io.Serializable;
import java.util.List;

/**
 * Readies the answers of the quizzes about to be shown. Runs off the UI thread, after the ids are
 * loaded.
 */
public interface AnswerPrepareHandler extends Serializable
{
    void onAnswerPrepare(AnswerDAO answerDAO, List<Integer> ids);
}
